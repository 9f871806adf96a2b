/*
 * A three-step progress header for signup built from layout_signup_header. Each step has a circle
 * icon, and a line links each step to the one before it. setHeader(step) marks earlier steps
 * finished, the current step as now and later steps empty. It colours each line black up to the
 * current step and gray after it, and shows that step's description as the title. resetHeader
 * shows every step as finished, with the last description. Icon resource ids come from lazily
 * evaluated StepIconSupplier values, which the private getters unwrap to ints.
 */
package com.hi.pineapple.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pineapple.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;

import unnamed.StepIconSupplier;

public final class SignupHeader extends RelativeLayout {

    /**
     * Each Lazy computes its icon id on first access and reuses it afterwards.
     */
    public final Lazy nowCircle = LazyKt.lazy(StepIconSupplier.NOW_ICON);

    public final Lazy emptyCircle = LazyKt.lazy(StepIconSupplier.GRAY_ICON);

    public final Lazy finishCircle = LazyKt.lazy(StepIconSupplier.FINISHED_ICON);


    public final ImageView[] stepImages;

    public final View[] lineViews;
    public final Integer[] stepDescRes;


    public final void setHeader(int step) {

        int i = 0;
        for(int j = this.stepImages.length; i < j; ++i) {
            ImageView stepImage = this.stepImages[i];
            int currentIndex = step - 1;
            ImageView imageView;
            int resId;
            if(i == currentIndex) {
                imageView = stepImage;
                resId = this.getNowCircle();
            } else if(i <= currentIndex) {
                imageView = stepImage;
                resId = this.getFinishCircle();
            } else {
                imageView = stepImage;
                resId = this.getEmptyCircle();
            }
            imageView.setImageResource(resId);

        }

        i = 0;
        for(int j = this.lineViews.length; i < j; ++i) {
            View lineView;
            String color;

            lineView = this.lineViews[i];

            // lineViews[i] is the line leading into step i + 2, so it turns black once that step
            // has been reached.
            color = i <= step - 2? "#000000": "#DDDDDD";

            lineView.setBackgroundColor(Color.parseColor(color));
        }

        TextView title = (TextView)this.findViewCached(R.id.regHead_title);
        Context context = this.getContext();
        title.setText(context.getResources().getText(this.stepDescRes[step - 1].intValue()));
    }

    public final void resetHeader() {

        int i = 0;
        for(int j = this.stepImages.length; i < j; ++i) {
            ImageView stepImage = this.stepImages[i];
            stepImage.setImageResource(this.getFinishCircle());
        }

        i = 0;
        for(int j = this.lineViews.length; i < j; ++i) {
            View lineView;
            String color;

            lineView = this.lineViews[i];
            color = "#000000";
            lineView.setBackgroundColor(Color.parseColor(color));
        }

        TextView title = (TextView)this.findViewCached(R.id.regHead_title);
        Context context = this.getContext();
        // Uses the last description, so the title matches the final step.
        title.setText(context.getResources().getText(this.stepDescRes[this.stepDescRes.length - 1].intValue()));
    }




    private int getNowCircle() {
        Object value = nowCircle.getValue();
        return ((Number)value).intValue();

    }



    private int getEmptyCircle() {
        Object value = emptyCircle.getValue();
        return ((Number)value).intValue();
    }


    private int getFinishCircle() {

        Object value = finishCircle.getValue();
        return ((Number)value).intValue();


    }




    public HashMap viewCache;
    public SignupHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutRes = R.layout.layout_signup_header;
        inflater.inflate(layoutRes, this, true);
        // The three arrays line up by index: stepImages and stepDescRes have one entry per step,
        // and lineViews has one fewer, for the gaps between steps.
        this.stepImages = new ImageView[]{
                (ImageView) this.findViewCached(R.id.regHead_imgStep1),
                (ImageView) this.findViewCached(R.id.regHead_imgStep2),
                (ImageView) this.findViewCached(R.id.regHead_imgStep3)
        };
        this.lineViews = new View[]{
                this.findViewCached(R.id.regHead_lineStep2),
                this.findViewCached(R.id.regHead_lineStep3)
        };
        this.stepDescRes = new Integer[]{R.string.desc_step1, R.string.desc_step2, R.string.desc_step3 };
    }

    public View findViewCached(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(key);
        if (view == null) {
            view = this.findViewById(key);
            this.viewCache.put(key, view);
        }

        return view;
    }
}
