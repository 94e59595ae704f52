/*
 * Exposes typed handles to a review prompt: a message TextView, three LottieAnimationViews, two
 * ConstraintLayout Groups, a feedback ImageButton and the enclosing ConstraintLayout. The static
 * inflate returns this abstract type. That lets the same fields serve both
 * DcReviewPromptBindingImpl and DcReviewPromptBindingSw600dpImpl.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DcReviewPromptBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final LottieAnimationView creepyGuy;

    @NonNull
    public final ImageButton feedbackButton;

    /**
     * A ConstraintLayout Group changes the visibility of every view it references together. The
     * same applies to thumbsGroup below.
     */
    @NonNull
    public final Group feedbackGroup;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LottieAnimationView noButton;

    @NonNull
    public final Group thumbsGroup;

    @NonNull
    public final LottieAnimationView yesButton;

    public DcReviewPromptBinding(
        Object _bindingComponent,
        View _root,
        ConstraintLayout constraintLayout,
        LottieAnimationView creepyGuy,
        ImageButton feedbackButton,
        Group feedbackGroup,
        TextView messageText,
        LottieAnimationView noButton,
        Group thumbsGroup,
        LottieAnimationView yesButton
    ) {
        // No observed fields. All eight views arrive as constructor arguments and never change.
        super(_bindingComponent, _root, 0);
        this.constraintLayout = constraintLayout;
        this.creepyGuy = creepyGuy;
        this.feedbackButton = feedbackButton;
        this.feedbackGroup = feedbackGroup;
        this.messageText = messageText;
        this.noButton = noButton;
        this.thumbsGroup = thumbsGroup;
        this.yesButton = yesButton;
    }

    /**
     * Inflates the layout through the default binding component; attachToParent adds the root to
     * parent.
     */
    public static DcReviewPromptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast holds for either implementation, since both extend this class.
        return (DcReviewPromptBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dc_review_prompt, parent,
            attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
