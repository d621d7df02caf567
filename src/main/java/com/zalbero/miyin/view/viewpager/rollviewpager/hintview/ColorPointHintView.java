/*
 * Gives ShapeHintView its two indicator dots, both built as GradientDrawables with a focus colour
 * and a normal colour set at construction. Each dot is 8dp square with a 4dp corner radius, which
 * is half its size, so it draws as a circle. Sizes in dp are turned into pixels through
 * Util.dip2px with the view's context.
 */
package com.zalbero.miyin.view.viewpager.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zalbero.miyin.view.viewpager.rollviewpager.Util;

/**
 * 颜色显示的HintView
 */
public class ColorPointHintView extends ShapeHintView {

	/**
	 * Colour ints are used as given for the selected dot and the other dots.
	 */
	private int focusColors;
	private int normalColors;

	public ColorPointHintView(Context context, int focusColors, int normalColors) {
		super(context);
		this.focusColors = focusColors;
		this.normalColors = normalColors;
	}

	/**
	 * A new drawable is built on each call, so the drawables returned are never shared with one
	 * another.
	 */
	@Override
	public Drawable makeFocusDrawable() {
		GradientDrawable dr = new GradientDrawable();
		dr.setColor(this.focusColors);
		dr.setCornerRadius(Util.dip2px(this.getContext(), 4));
		dr.setSize(Util.dip2px(this.getContext(), 8), Util.dip2px(this.getContext(), 8));
		return dr;
	}

	@Override
	public Drawable makeNormalDrawable() {
		GradientDrawable dr = new GradientDrawable();
		dr.setColor(this.normalColors);
		dr.setCornerRadius(Util.dip2px(this.getContext(), 4));
		dr.setSize(Util.dip2px(this.getContext(), 8), Util.dip2px(this.getContext(), 8));
		return dr;
	}

}
