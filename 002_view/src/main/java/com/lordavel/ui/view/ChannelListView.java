/*
 * A ListView that logs and drops IllegalStateException from child layout instead of letting it
 * escape. On regaining focus, it reselects the row that was selected before the focus change,
 * keeping that row at the top offset the selected view has afterwards.
 */
package com.lordavel.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.lovetv.log.Logger;

public class ChannelListView extends ListView {

	public ChannelListView(Context context) {
		super(context);
	}

	public ChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void layoutChildren() {
		// Any IllegalStateException from the base layout pass is printed and logged, then dropped,
		// so it never propagates out of layoutChildren.
		try {
			super.layoutChildren();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.log("This is not realy dangerous problem.");
		}
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Read before calling super, because the base focus handling may move the selection; this
		// saved index is the one restored below.
		int lastSelectedPosition = this.getSelectedItemPosition();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		View selected = this.getSelectedView();
		if (selected != null) {
			int top = selected.getTop();

			// Keep the previously selected item at the same position when focus returns
			if (gainFocus) {
				setSelectionFromTop(lastSelectedPosition, top);
			}
		}
	}

}
