/*
 * Maps a module name to the fragment that shows a given URL, choosing a dedicated class for four
 * known names and CommonH5Fragment for any other name.
 */
package com.caldalor.gcs.common.fragments.factories;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.caldalor.gcs.assetsanalysis.AssetAnalysisFragment;
import com.caldalor.gcs.common.fragments.CommonH5Fragment;
import com.caldalor.gcs.common.fragments.OpenAccountFragment;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.handheldbusinesshall.HandheldBusinessHallFragment;
import com.caldalor.gcs.trade.TradeFragment;

public final class H5FragmentFactory {

    private H5FragmentFactory() { }

    @Nullable
    @SuppressWarnings("ConstantConditions")
    public static Fragment createH5Fragment(@Nullable String moduleName, @Nullable String url) {
        Fragment result = null;

        // Returns null when either argument is null, empty or only whitespace, so callers must
        // handle getting no fragment.
        if (!StringUtils.isNullOrWhiteSpacesOnly(moduleName) && !StringUtils.isNullOrWhiteSpacesOnly(url)) {
            // Matching is exact and case-sensitive: "open" gives OpenAccountFragment, while "Open"
            // or "news" falls to the default and becomes a CommonH5Fragment carrying that name.
            switch (moduleName) {
                case "trade":
                    result = TradeFragment.newInstance(url);
                    break;
                case "handheld_business_hall":
                    result = HandheldBusinessHallFragment.newInstance(url);
                    break;
                case "statistics":
                    result = AssetAnalysisFragment.newInstance(url);
                    break;
                case "open":
                    result = OpenAccountFragment.newInstance(url);
                    break;
                default:
                    result = CommonH5Fragment.newInstance(url, moduleName);
                    break;
            }
        }

        return result;
    }
}
