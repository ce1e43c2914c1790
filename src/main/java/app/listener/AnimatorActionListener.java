/*
 * A single animator listener whose type picks both how target is cast and how the animation's
 * cancel, end and start events are handled. Type 0 closes an action bar overlay's top animation on
 * cancel or end. The other end reactions reset a transition, a bottom or side sheet behavior, a
 * slide animation or an end-icon animator, or copy check-box tint lists onto an animated vector
 * icon. Type 2 also tints that icon when the animation starts.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.ListenerAccess;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.SheetAccess;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import checkbox.CheckBoxAnimationCallback;
import motion.SlideAnimation;
import textfield.EndIconAnimator;
import transition.TransitionBase;
import vector.AnimatedVectorIcon;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Objects;

public final class AnimatorActionListener extends AnimatorListenerAdapter {

	// selects which target type and reaction this listener handles
	public final int type;

	/**
	 * Stored as Object and cast per case, so a target that does not match its type fails with
	 * ClassCastException only when an event arrives.
	 */
	public final Object target;

	public AnimatorActionListener(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		// Only type 0 reacts to cancellation; every other type falls through to the adapter's
		// empty handler.
		switch (type) {
			case 0:
				{
					ActionBarOverlayLayout layout = (ActionBarOverlayLayout) this.target;
					ListenerAccess.endTopAnimation(layout);
					return;
				}
			default:
				super.onAnimationCancel(animator);
				return;
		}
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		int type = this.type;
		int i = 0;
		Object target = this.target;
		switch (type) {
			case 0:
				{
					ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
					ListenerAccess.endTopAnimation(layout);
					return;
				}
			case 1:
				((TransitionBase) target).endAnimations();
				// Detaching after notifying the transition keeps a reused animator from calling
				// endAnimations again.
				animator.removeListener(this);
				return;
			case 2:
				{
					AnimatedVectorIcon icon = (AnimatedVectorIcon) target;
					// Iterates a copy, so the loop is not disturbed if the icon's callback list
					// changes while tints are applied.
					ArrayList list = new ArrayList<>(icon.animationCallbacks);
					int size = list.size();
					for (; i < size; i++) {
						// Each callback with a non-null tint list overwrites the icon's tint, so
						// with several callbacks the last one in the list wins.
						ColorStateList tintList = ((CheckBoxAnimationCallback) list.get(i)).checkBox.getButtonTintList();
						if (tintList != null) {
							DrawableCompat.setTintList(icon, tintList);
						}
					}
					return;
				}
			case 3:
				{
					return;
				}
			case 4:
				{
					BottomSheetBehavior behavior = (BottomSheetBehavior) target;
					// Sets state 5 directly, then asks for a new layout only if the reference
					// exists and still holds a view.
					SheetAccess.setStateInternal(behavior, 5);
					Reference viewRef = SheetAccess.viewRef(behavior);
					if (viewRef != null && viewRef.get() != null) {
						((View) viewRef.get()).requestLayout();
					}
					return;
				}
			case 5:
				Objects.requireNonNull(target);
				throw null;
			case 6:
				{
					SlideAnimation slide = (SlideAnimation) target;
					// Clears both the view's translation and the slide's own value, so the two
					// agree at rest.
					slide.targetView.setTranslationY(0.0F);
					slide.updateTranslation(0.0F);
					return;
				}
			case 7:
				{
					SideSheetBehavior behavior = (SideSheetBehavior) target;
					SideSheetAccess.setStateInternal(behavior, 5);
					return;
				}
			case 8:
				{
					EndIconAnimator iconAnimator = (EndIconAnimator) target;
					// Resetting first makes the restarted animator begin from a clean state; if
					// this listener is attached to that same animator, it repeats each time it
					// ends.
					iconAnimator.resetState();
					iconAnimator.animator.start();
					return;
				}
			default:
				{
					return;
				}
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		int type = this.type;
		Object target = this.target;
		switch (type) {
			case 2:
				{
					AnimatedVectorIcon icon = (AnimatedVectorIcon) target;
					ArrayList list = new ArrayList<>(icon.animationCallbacks);
					int size = list.size();
					for (int i = 0; i < size; i++) {
						MaterialCheckBox checkBox = ((CheckBoxAnimationCallback) list.get(i)).checkBox;
						ColorStateList tintList = checkBox.getButtonTintList();
						if (tintList != null) {
							// On start the icon gets the one colour for the check box's current
							// drawable state, with the default colour as fallback; on end the
							// whole tint list is applied so later state changes follow it.
							DrawableCompat.setTint(icon, tintList.getColorForState(checkBox.getDrawableState(), checkBox.getButtonTintList().getDefaultColor()));
						}
					}
					return;
				}
			case 5:
				Objects.requireNonNull(target);
				throw null;
			default:
				super.onAnimationStart(animator);
				return;
		}
	}
}
