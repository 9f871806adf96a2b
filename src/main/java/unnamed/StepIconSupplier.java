/*
 * Supplies drawable resource ids for the step circles; three shared instances return the gray,
 * finished and current-step icons.
 */
package unnamed;

import com.hi.pineapple.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepIconSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final StepIconSupplier FINISHED_ICON = new StepIconSupplier(1);
    public static final StepIconSupplier GRAY_ICON = new StepIconSupplier(0);
    public static final StepIconSupplier NOW_ICON = new StepIconSupplier(2);
    /**
     * 0 maps to step_circle_gray, 1 to step_circle_fin and 2 to step_circle_now; any other value
     * throws NullPointerException when invoked.
     */
    public final int index;

    public StepIconSupplier(int i) {
        // The arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.index = i;
    }

    @Override
    public final Integer invoke() {
        int i = this.index;
        if (i == 0) {
            return Integer.valueOf((int) R.drawable.step_circle_gray);
        }
        if (i == 1) {
            return Integer.valueOf((int) R.drawable.step_circle_fin);
        }
        if (i == 2) {
            return Integer.valueOf((int) R.drawable.step_circle_now);
        }
        throw null;
    }
}
