/*
 * Shows a caller's steps: set the context first, resolve a plain and a Base64-wrapped tvbus
 * address through the loader, then place a category list and a channel list side by side, select
 * rows and print the chosen category with its text colour and the chosen channel.
 */
import android.app.Activity;
import android.graphics.Canvas;
import android.util.Base64;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.c.TvCoreLoader;
import com.cloudmedia.tv.plug.ParserURLUtils;
import com.lordavel.cztv.R;
import com.lordavel.ui.view.ChannelListView;
import com.lordavel.ui.view.TypeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The caller's part, under Robolectric: mvn -B test -Dtest=Example
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ParserURLUtils.setContext(activity.getApplicationContext());
		// The second address is a whole tvbus address in Base64, accepted like the plain one.
		for (String address : new String[] { "tvbus://4d5e6f", "tvbus://" + Base64.encodeToString("tvbus://1a2b3c".getBytes(), Base64.NO_WRAP) })
			System.out.println(address + " -> " + TvCoreLoader.getInstance().getPlayUrl(address));

		ListView[] lists = { new TypeListView(activity), new ChannelListView(activity) };
		LinearLayout layout = new LinearLayout(activity);
		for (ListView list : lists) {
			list.setAdapter(new ArrayAdapter<>(activity, R.layout.cata_item, R.id.cata_name, new String[] { "CCTV", "Sport", "Film" }));
			// Width 0 with weight 1 gives each list half the layout's width.
			layout.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		activity.setContentView(layout);
		lists[0].setSelection(1);
		lists[1].setSelection(2);
		// Running the pending layout applies the selections, so getSelectedView has a row to
		// return.
		ShadowLooper.idleMainLooper();
		lists[0].draw(new Canvas());
		TextView text = lists[0].getSelectedView().findViewById(R.id.cata_name);
		// %08X prints the colour as ARGB hex, so white shows as FFFFFFFF.
		System.out.printf("categories: %s selected, text #%08X%n", text.getText(), text.getCurrentTextColor());
		System.out.println("channels: " + lists[1].getSelectedItem() + " selected");
	}
}
