package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hi.pineapple.feature.network.model.response.ResCard;

/** Opens the card's link in a browser. */
public final class ResCardLinkClickListener implements View.OnClickListener {
    public final CardBalanceHandler owner;
    public final ResCard card;

    public ResCardLinkClickListener(CardBalanceHandler owner, ResCard card) {
        this.owner = owner;
        this.card = card;
    }

    @Override public final void onClick(View v) {
        // Uri.parse does no validation, so ohRegUrl goes into the ACTION_VIEW intent exactly as the
        // card holds it.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(card.ohRegUrl));

        owner.activity.startActivitySafely(browser);
    }
}
