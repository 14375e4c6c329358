/*
 * Static factory for a full-size placeholder after a failed data load: failure icon and message, a
 * reload button, and a return-to-previous-level sub-button.
 */
package com.caldalor.gcs.gcsfoudation.view.defaultview;

import android.content.Context;
import android.support.annotation.NonNull;

import com.caldalor.gcs.gcsfoudation.R;

public final class DefaultViewFactory {

    private DefaultViewFactory() {
    }

    @NonNull
    public static MatchParentDefaultView newDataLoadFailedDefaultView(@NonNull Context context) {

        final MatchParentDefaultView result = new MatchParentDefaultView(context);
        result.setIcon(R.drawable.ic_default_data_load_failed);
        result.setText(R.string.default_view_text_data_load_falied);
        // The button must be shown before setShowSubButton, which only shows the sub-button while
        // the main one is VISIBLE; swapping the two leaves the sub-button GONE.
        result.setShowButton(true);
        result.setButtonText(R.string.default_view_button_text_reload);
        result.setShowSubButton(true);
        result.setSubButtonText(R.string.default_view_sub_button_text_return_last_level);

        return result;
    }
}
