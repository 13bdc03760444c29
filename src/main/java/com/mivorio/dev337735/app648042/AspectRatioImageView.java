/*
 * An ImageView that sizes itself from its drawable's intrinsic proportions, within the space the
 * measure specs allow minus padding. That space can be narrowed further to a fraction of a chosen
 * ancestor's size. The constructor reads the styled attributes once into final fields, and
 * onMeasure combines them. It first computes the content box, then optionally narrows it from the
 * ancestor. It then picks a mode from the constrain flags and passes exact specs to
 * ImageView.onMeasure. When no mode applies, or the drawable has no usable size, it passes the
 * incoming specs through unchanged.
 */
package com.mivorio.dev337735.app648042;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final int referenceViewId;
    private final boolean constrainWidth;
    private final boolean constrainHeight;

    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // The constrain attribute is a bit mask: bit 1 sizes by width, bit 2 by height, and 3 sets
        // both. The default 0 sets neither, so every measure falls through to the incoming specs.
        constrainWidth = (a.getInt(R.styleable.AspectRatioImageView_constrain, 0) & 1) == 1;
        constrainHeight = (a.getInt(R.styleable.AspectRatioImageView_constrain, 0) & 2) == 2;

        // View.NO_ID means no reference ancestor, and onMeasure then skips the ancestor lookup.
        referenceViewId = a.getResourceId(R.styleable.AspectRatioImageView_referenceView, View.NO_ID);

        // Both ratios default to 1, and with both at 1 onMeasure skips the ancestor lookup
        // entirely.
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingW = getPaddingLeft() + getPaddingRight();
        int paddingH = getPaddingTop() + getPaddingBottom();

        // The content box is the spec size minus padding, and it is the starting bound for the
        // scaling below.
        double maxW = widthSize - paddingW;
        double maxH = heightSize - paddingH;

        // The lookup runs only when a reference id is set and at least one ratio differs from 1.
        if (referenceViewId != View.NO_ID && (widthRatio != 1 || heightRatio != 1)) {
            ViewParent vp = getParent();
            // Walks up the parents and stops at the first view whose id matches. It also stops
            // when a parent is no longer a View, leaving the box unchanged if there is no match.
            while (vp instanceof View) {
                View v = (View) vp;
                if (v.getId() == referenceViewId) {
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp != null) {
                        double maxWidth = -1;
                        double maxHeight = -1;

                        // A fixed pixel size is positive, while MATCH_PARENT and WRAP_CONTENT are
                        // negative. Those fall back to the ancestor's last measured width, which
                        // is 0 before it has been measured.
                        if (lp.width > 0) {
                            maxWidth = lp.width;
                        }
                        else {
                            maxWidth = v.getMeasuredWidth();
                        }

                        // Example: an ancestor 400 wide with widthRatio 0.5 and 20 px horizontal
                        // padding gives 400 * 0.5 - 20 = 180.
                        maxWidth *= widthRatio;
                        maxWidth -= paddingW;

                        if (lp.height > 0) {
                            maxHeight = lp.height;
                            maxHeight *= heightRatio;
                            maxHeight -= paddingH;
                        }
                        else {
                            maxHeight = v.getMeasuredHeight();
                            maxHeight *= heightRatio;
                            maxHeight -= paddingH;
                        }

                        // The ancestor bound can only shrink the box, never widen it. A
                        // non-positive result, such as one from an unmeasured ancestor, is
                        // ignored.
                        if (maxWidth > 0 && maxW > maxWidth) {
                            maxW = maxWidth;
                        }
                        if (maxHeight > 0 && maxH > maxHeight) {
                            maxH = maxHeight;
                        }
                    }
                    break;
                }
                else {
                    vp = v.getParent();
                }
            }
        }

        // Tracks whether ImageView.onMeasure has already run, so the fallback below calls it at
        // most once.
        boolean measured = false;

        Drawable drawable = getDrawable();

        if (drawable != null) {
            if (constrainWidth && constrainHeight) {
                double drawWidth = drawable.getIntrinsicWidth();
                double drawHeight = drawable.getIntrinsicHeight();

                // Drawables without an intrinsic size report -1, so no ratio exists and the
                // incoming specs are used.
                if (drawWidth <= 0 || drawHeight <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                    measured = true;
                }
                else {
                    // The smaller scale fits the drawable inside both bounds. Example: a 200x100
                    // drawable in a 300x300 box gives scales 1.5 and 3, so 1.5 is used and the
                    // result is 300x150 before padding.
                    double scaleWidth = Math.abs(maxW / drawWidth);
                    double scaleHeight = Math.abs(maxH / drawHeight);

                    double scale = Math.min(scaleWidth, scaleHeight);

                    // Adding 0.5 before truncating rounds the non-negative products to the nearest
                    // pixel.
                    int w = (int) (drawWidth * scale + 0.5);
                    int h = (int) (drawHeight * scale + 0.5);

                    w += paddingW;
                    h += paddingH;

                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));

                    measured = true;
                }
            }
            else if (constrainWidth) {
                // The width spec passes through, and the height is intrinsicHeight * maxW /
                // intrinsicWidth. Example: 200x100 with maxW 300 gives 150, plus vertical padding.
                double w = drawable.getIntrinsicWidth();

                if (w > 0) {
                    double h = drawable.getIntrinsicHeight();

                    h *= maxW;
                    h /= w;

                    int hInt = (int) (h + 0.5);

                    hInt += paddingH;

                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(hInt, MeasureSpec.EXACTLY));

                    measured = true;
                }
            }
            else if (constrainHeight) {
                // Mirrors the width case: the height spec passes through and the width is
                // intrinsicWidth * maxH / intrinsicHeight.
                double h = drawable.getIntrinsicHeight();

                if (h > 0) {
                    double w = drawable.getIntrinsicWidth();

                    w *= maxH;
                    w /= h;

                    int wInt = (int) (w + 0.5);

                    wInt += paddingW;

                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(wInt, MeasureSpec.EXACTLY),
                            heightMeasureSpec);

                    measured = true;
                }
            }

            // Reached when the single-axis branches found a non-positive intrinsic dimension, or
            // when constrain is 0.
            if (!measured) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                measured = true;
            }
        }
        else {
            // With no drawable there is no ratio, so plain ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            measured = true;
        }
    }
}
