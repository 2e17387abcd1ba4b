/*
 * Checks two list views over a four-item category adapter with row 2 selected: TypeListView paints
 * the selected row's text white, keeps row 2 on focus and then shows text_gray_to_white's colours;
 * ChannelListView keeps row 2 and logs a fixed message when data changes unannounced.
 */
package com.lordavel.ui.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavel.cztv.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

	private Activity activity = Robolectric.setupActivity(Activity.class);
	private ArrayList<String> items = new ArrayList<>(Arrays.asList("News", "Sport", "Film", "Music"));

	// Shows and draws the list with category rows, row 2 selected.
	private <T extends ListView> T show(T list) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.cata_item, R.id.cata_name, items);
		// With notification off, the later items.add changes the data without telling the list.
		adapter.setNotifyOnChange(false);
		list.setAdapter(adapter);
		activity.setContentView(list);
		list.setSelection(2);
		// Runs the pending layout so the selection is applied before drawing.
		ShadowLooper.idleMainLooper();
		list.draw(new Canvas());
		return list;
	}

	// Focus coming from a neighbour's top row keeps row 2.
	private void assertKeptOnFocus(ListView list) {
		// Focus arrives as if moving right from a 9 by 9 area at the top left, yet row 2 must stay
		// selected.
		list.requestFocus(View.FOCUS_RIGHT, new Rect(0, 0, 9, 9));
		assertEquals(2, list.getSelectedItemPosition());
	}

	@Test
	public void typeListHighlightsSelectedRowAndKeepsIt() {
		TypeListView list = show(new TypeListView(activity));
		TextView text = list.getSelectedView().findViewById(R.id.cata_name);
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		assertKeptOnFocus(list);
		list.draw(new Canvas());
		assertEquals(activity.getColorStateList(R.color.text_gray_to_white).getDefaultColor(),
				text.getTextColors().getDefaultColor());
	}

	@Test
	public void channelListLogsUnnotifiedChangeAndKeepsSelection() {
		ChannelListView list = show(new ChannelListView(activity));
		assertKeptOnFocus(list);
		list.measure(0, 0);
		items.add("Kids");
		// After measure, the added item leaves the list counting 4 rows against the adapter's 5;
		// layout must return and the message must be logged.
		list.layout(0, 0, 480, 800);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("This is not realy dangerous problem.")));
	}
}
