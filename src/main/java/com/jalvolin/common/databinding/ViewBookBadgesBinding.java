/*
 * Declares the views of a book badge layout: a background; audio, e-book and series badges;
 * downloaded-audio and downloaded-e-book badges; and the main ConstraintLayout that holds them. A
 * subclass locates the views and then calls the constructor. The constructor forwards the
 * component, root and local field count to ViewDataBinding and stores the badges, the background
 * and the root layout in final fields.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

//CHECKSTYLE:OFF
public abstract class ViewBookBadgesBinding extends ViewDataBinding {

    public final ImageView audioBookBadge;
    public final View badgeBackground;
    public final ImageView downloadedAudioBookBadge;
    public final ImageView downloadedEBookBadge;
    public final ImageView eBookBadge;
    public final ConstraintLayout mainConstraintLayout;
    public final ImageView seriesBookBadge;

    /**
     * Parameters follow the view names in alphabetical order; the subclass must pass its casts in
     * exactly this order.
     */
    public ViewBookBadgesBinding(Object _bindingComponent,
                                    View _root,
                                    int _localFieldCount,
                                    ImageView audioBookBadge,
                                    View badgeBackground,
                                    ImageView downloadedAudioBookBadge,
                                    ImageView downloadedEBookBadge,
                                    ImageView eBookBadge,
                                    Flow flowBadges,
                                    ConstraintLayout mainConstraintLayout,
                                    ImageView seriesBookBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioBookBadge = audioBookBadge;
        this.badgeBackground = badgeBackground;
        this.downloadedAudioBookBadge = downloadedAudioBookBadge;
        this.downloadedEBookBadge = downloadedEBookBadge;
        this.eBookBadge = eBookBadge;
        this.mainConstraintLayout = mainConstraintLayout;
        this.seriesBookBadge = seriesBookBadge;
    }

}
//CHECKSTYLE:ON
