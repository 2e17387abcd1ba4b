/*
 * A ListView that marks its selected row while the list is unfocused. highlightSelected links the
 * two overrides: losing focus sets it, so dispatchDraw paints the selected row's cata_name text
 * white and draws that row again. Gaining focus clears it and reselects the prior position at the
 * selected view's top offset.
 */
package com.lordavel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavel.cztv.R;

public class TypeListView extends ListView {

	public TypeListView(Context context) {
		super(context);
	}

	public TypeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TypeListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
    /**
     * Starts true so the selected row is highlighted before the list first gains focus; it changes
     * only in onFocusChanged, and only when a selected view exists.
     */
    private boolean highlightSelected = true;
    
	// Draws the selected item again on top of the others, with white text
	@Override
	protected void dispatchDraw(Canvas c) {
		super.dispatchDraw(c);
        if (highlightSelected) {
            View selectedView = getSelectedView();
            if (selectedView != null) {
            	TextView txt = selectedView.findViewById(R.id.cata_name);
            	if(txt != null) {
            		txt.setTextColor(Color.WHITE);
            	}
                this.drawChild(c, selectedView, selectedView.getDrawingTime());
            }
        }
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		int lastSelectedPosition = this.getSelectedItemPosition();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		View selected = this.getSelectedView();
		if (selected != null) {
        	TextView txt = selected.findViewById(R.id.cata_name);
        	if(txt != null) {
        		// Swaps the fixed white set in dispatchDraw for the gray-to-white color state
        		// list, so the text color follows the row's state again.
        		txt.setTextColor(getResources().getColorStateList(R.color.text_gray_to_white));
        	}
			int top = selected.getTop();

			if (gainFocus) {
				setSelectionFromTop(lastSelectedPosition, top);
				highlightSelected = false;
			} else {
				highlightSelected = true;
			}
		}
	}
}
