/*
 * MVP view callbacks for loading floor pages: success delivers the FloorPage list for one
 * FloorPageTypeEnum, failure delivers that type with an error message.
 */
package com.caldalor.gcs.common.mvp.view;

import android.support.annotation.NonNull;

import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import java.util.List;

public interface IFloorPageView extends IMvpView {

    void onRequestFloorPageSuccess(@NonNull FloorPageTypeEnum tabTypeEnum, @NonNull List<FloorPage> floorPages);

    void onRequestFloorPageFailure(@NonNull FloorPageTypeEnum floorPageType, @NonNull String errMsg);
}
