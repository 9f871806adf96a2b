/*
 * Handles image-picker clicks by id: 0 opens or closes the drawer, 1 and 2 both pass the activity
 * to the static TedImagePickerActivity.F, and 3 calls t on the object from B with the negated
 * field F of that object.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import gun0912.tedimagepicker.TedImagePickerActivity;

import ui.anim.DrawerExtensions;

public final class TedImagePickerClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;

    public TedImagePickerClickListener(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                // The layout is read once so the open check and the open or close act on the same
                // instance.
                DrawerLayout drawerLayout = TedImagePickerActivity.B((TedImagePickerActivity) activity).drawerLayout;
                // Toggles the start drawer.
                if (DrawerExtensions.isOpen(drawerLayout)) {
                    DrawerExtensions.close(drawerLayout);
                    return;
                } else {
                    if (!DrawerExtensions.isOpen(drawerLayout)) {
                        // With no drawer of gravity 8388611 the click throws an
                        // IllegalArgumentException naming that gravity instead of opening
                        // anything; openDrawer's true animates the opening.
                        View findDrawerWithGravity = drawerLayout.findDrawerWithGravity(8388611);
                        if (findDrawerWithGravity == null) {
                            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(8388611));
                        }
                        drawerLayout.openDrawer(findDrawerWithGravity, true);
                        return;
                    }
                    return;
                }
            case 1:
                TedImagePickerActivity.F((TedImagePickerActivity) activity);
                return;
            case 2:
                TedImagePickerActivity.F((TedImagePickerActivity) activity);
                return;
            case 3:
                // Reads F before calling t, so with F false t receives true and the reverse.
                TedImagePickerActivity.B((TedImagePickerActivity) activity)
                        .t(!TedImagePickerActivity.B((TedImagePickerActivity) activity).F);
                return;
            default:
                throw null;
        }
    }
}
