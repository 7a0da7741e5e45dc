/*
 * Builds one ChatStrategy per call, renders it as row 0 of a ChatStrategyAdapter under
 * Robolectric, and checks that the row text spells out the price type Jgfs, the direction Jcfx and
 * the closing state Pcbz.
 */
package com.galriro.rtjf.activity.live;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.adapter.ChatStrategyAdapter;
import com.galriro.rtjf.common.model.ChatStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The strategy text: price type Jgfs, direction Jcfx and closing state Pcbz. */
@RunWith(RobolectricTestRunner.class)
public class ChatStrategyAdapterTest {

	/**
	 * Returns the text of the row's name field for a one-item list; getView gets a null
	 * convertView and a null parent, so the adapter inflates a new row each time.
	 */
	private static String text(String jgfs, String jcfx, String pcbz) {
		ChatStrategy s = new ChatStrategy();
		s.setJgfs(jgfs);
		s.setJcfx(jcfx);
		s.setPcbz(pcbz);
		List<ChatStrategy> list = new ArrayList<ChatStrategy>();
		list.add(s);
		return ((TextView) new ChatStrategyAdapter(RuntimeEnvironment.getApplication(), list).getView(0, null, null)
				.findViewById(R.id.live_item_text_way_item_name)).getText().toString();
	}

	@Test
	public void pricesDirectionsAndClosingStates() {
		assertTrue(text("1", "1", "-1").contains("买入方式:市价买入,") && text("1", "1", "-1").contains("平仓详情：已撤销"));
		assertTrue(text("2", "2", "20").contains("买入方式:限价卖出,") && text("2", "2", "20").contains("平仓详情：已平仓"));
		// Pcbz 30 is neither -1 nor 20, and the test expects the closing detail to be left as
		// blank full-width spaces.
		assertTrue(text("1", "1", "30").contains("平仓详情：　　"));
	}
}
