/*
 * Drives the live room screens under Robolectric against a local test server and checks that chat
 * messages travel through the hub in both directions. setUp points HttpConfig at the server and
 * saves room 101's detail, play URL and an ad without an image, plus the app user u1, before any
 * screen opens. Each test first connects peers through peer(), which append every hub event name
 * and its arguments to a shared list. It then opens a screen with open() or openTab() and polls
 * that list with waitUntil. tearDown stops every peer and takes every opened screen through the
 * rest of its lifecycle.
 */
package com.galriro.rtjf.activity.live;

import static com.galriro.rtjf.activity.live.LiveData.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.TestServer;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.Ad;
import com.galriro.rtjf.common.model.PlayURL;
import com.galriro.rtjf.common.model.ZhiboDetail;
import com.galriro.rtjf.utils.Utils;
import com.zsoft.signala.ConnectionState;
import com.zsoft.signala.hubs.HubConnection;
import com.zsoft.signala.hubs.HubInvokeCallback;
import com.zsoft.signala.hubs.HubOnDataCallback;
import com.zsoft.signala.hubs.IHubProxy;
import com.zsoft.signala.transport.StateBase;
import com.zsoft.signala.transport.longpolling.LongPollingTransport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 12 and 13: the interaction chat tabs and the private Q&A tab, against the stand-in hub. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabsTest {
    private static final String ROOM = "101";
    private final List<HubConnection> peers = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // peer() builds its hub address from SERVERIP, so it must be set before any peer or screen
        // connects.
        HttpConfig.SERVERIP = TestServer.start();
        HttpConfig.MOSTCYS = "100";
        ZhiboDetail detail = new ZhiboDetail();
        detail.put("dtid", ROOM);
        detail.put("ztid", "7");
        detail.put("tvUrl", "tv101");
        detail.save();
        PlayURL play = new PlayURL();
        play.put("PlayURL", "tv101");
        play.put("number", "n101");
        play.put("studentClientToken", "t101");
        play.save();
        Ad ad = new Ad(); // no room ad image: no pop-up
        ad.put("AdID", ROOM);
        ad.put("ImageUrl", "");
        ad.save();
        // The screens act as this user, which lets the Q&A test tell a reply for u1 apart from one
        // meant for u9.
        Utils.putValue(RuntimeEnvironment.getApplication(), "UserID", "u1");
    }

    @After
    public void tearDown() {
        // Peers are stopped first, then each screen is paused, stopped and destroyed, the order
        // Android expects after setup() has resumed it.
        for (HubConnection c : peers) {
            c.Stop();
        }
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void roomChatReachesTheOthersAndShowsTheirMessages() throws Exception {
        List<String> got = new ArrayList<>();
        IHubProxy peer = peer("u2", got);
        ChatActFragment tab = openTab(ChatActFragment.class, R.id.live_item_text_frag_radio2, got);

        // Tapping the face button must show the grid; clicking position 1 puts the token [f1] into
        // the edit box ahead of the typed text.
        tab.getView().findViewById(R.id.chat_tab_face).performClick();
        GridView faces = (GridView) tab.getView().findViewById(R.id.chat_tab_faces);
        assertEquals(View.VISIBLE, faces.getVisibility());
        faces.performItemClick(null, 1, 1);
        EditText edit = (EditText) tab.getView().findViewById(R.id.chat_tab_edit);
        edit.append("早上好");
        assertEquals("[f1]早上好", edit.getText().toString());
        // Sending must reach the peer's recorded events and hide the face grid again.
        tab.getView().findViewById(R.id.chat_tab_send).performClick();
        waitUntil(() -> got.toString().contains("早上好"));
        assertEquals(View.GONE, faces.getVisibility());

        JSONObject item = new JSONObject().put("UserId", "u2").put("UserName", "小李").put("Msg", "大家好");
        // The peer sends a single item wrapped in a JSON array string. The list then holds two
        // rows: the peer's at position 0 and the own message at position 1, whose [f1] token is
        // drawn as exactly one ImageSpan.
        invoke(peer, ChatTabFragment.SEND_ACT, new JSONArray().put(item).toString());
        ListView list = (ListView) tab.getView().findViewById(R.id.chat_tab_list);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("小李", row(list, 0, R.id.chat_name).getText().toString());
        Spanned own = (Spanned) row(list, 1, R.id.chat_text).getText();
        assertEquals("[f1]早上好", own.toString());
        assertEquals(1, own.getSpans(0, own.length(), ImageSpan.class).length);
    }

    @Test
    public void questionShowsOnTheRightAndTheTeachersAnswerOnTheLeft() throws Exception {
        List<String> got = new ArrayList<>();
        IHubProxy teacher = peer("t1", got);
        ChatDirectFragment tab = openTab(ChatDirectFragment.class, R.id.live_item_text_frag_radio3, got);

        ((EditText) tab.getView().findViewById(R.id.chat_tab_edit)).setText("原油怎么看");
        tab.getView().findViewById(R.id.chat_tab_send).performClick();
        waitUntil(() -> got.toString().contains("原油怎么看"));
        String answer = new JSONObject().put("UName", "王老师").put("Content", "看多").put("SendTime", "09:30").toString();
        // This first answer targets Uid u9, not the app user u1. The expected count of 2 is the
        // question plus the second answer, which carries the teacher's reply as a JSON string
        // under List.
        invoke(teacher, ChatTabFragment.SEND_DIRECT, new JSONObject().put("Uid", "u9").put("Content", "别人的").toString());
        invoke(teacher, ChatTabFragment.SEND_DIRECT,
                new JSONObject().put("Uid", "u1").put("Content", "原油怎么看").put("List", answer).toString());
        ListView list = (ListView) tab.getView().findViewById(R.id.chat_tab_list);
        waitUntil(() -> list.getCount() == 2);

        // getView with a null convertView inflates a fresh row, so the visibilities read here
        // belong only to this position.
        View question = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, question.findViewById(R.id.chat_linear_right).getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.chat_linear_left).getVisibility());
        assertEquals("原油怎么看", ((TextView) question.findViewById(R.id.chat_text_right)).getText().toString());
        View reply = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, reply.findViewById(R.id.chat_linear_right).getVisibility());
        assertEquals("王老师", ((TextView) reply.findViewById(R.id.chat_name_left)).getText().toString());
        assertEquals("看多", ((TextView) reply.findViewById(R.id.chat_text_left)).getText().toString());
    }

    @Test
    public void playerChatCountsTheRoomAndShowsItsMessages() throws Exception {
        List<String> got = new ArrayList<>();
        IHubProxy peer = peer("u2", got);
        Activity player = open(LivePlayerActivity.class);
        // An ADD_USER event reaching the peer shows that the player's own user has joined the
        // room.
        waitUntil(() -> got.contains(ChatTabFragment.ADD_USER));
        TextView count = (TextView) player.findViewById(R.id.live_player_imviodo_rq);
        // With the app user and one peer in the room the count is expected to read 102, and it is
        // expected to drop to 101 once the peer stops.
        waitUntil(() -> "102".equals(count.getText().toString()));

        // This item names its sender with UName instead of UserName, and the player's row must
        // still show it.
        JSONObject item = new JSONObject().put("UserId", "u2").put("UName", "2_138").put("Msg", "开盘了");
        invoke(peer, ChatTabFragment.SEND_ACT, new JSONArray().put(item).toString());
        ListView list = (ListView) player.findViewById(R.id.chat_tab_list);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("2_138", row(list, 0, R.id.chat_name).getText().toString());
        peers.get(0).Stop();
        waitUntil(() -> "101".equals(count.getText().toString()));
    }

    /** Opens room ROOM's screen, then the text tab's sub-tab; returns once its user joined the room. */
    private <T extends Fragment> T openTab(Class<T> type, int radio, List<String> got) throws Exception {
        FragmentActivity room = open(LiveTabActivity.class);
        // The first ADD_USER comes from the text live tab joining when the room opens; the radio
        // must also exist before it can be clicked.
        waitUntil(() -> room.findViewById(radio) != null && got.contains(ChatTabFragment.ADD_USER));
        got.clear(); // the text live tab joined; now the tab asked for
        room.findViewById(radio).performClick();
        // A second ADD_USER after the click shows that the chosen sub-tab has joined the room too.
        waitUntil(() -> got.contains(ChatTabFragment.ADD_USER));
        // Returns the first fragment of the requested type held by the support fragment manager,
        // and fails the test if there is none.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Opens room ROOM in the screen type; tearDown leaves it. */
    private <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start and resume; the liveid extra selects room ROOM.
        ActivityController<T> screen = Robolectric.buildActivity(type, new Intent().putExtra("liveid", ROOM)).setup();
        // Kept so that tearDown can destroy the screen after the test.
        screens.add(screen);
        return screen.get();
    }

    /** Another user of the room; the names of the events it receives, with their arguments, go to got. */
    private IHubProxy peer(final String uid, final List<String> got) throws Exception {
        // A one-element array lets the connection's callback reach the proxy, which is only
        // created after the connection exists.
        final IHubProxy[] hub = new IHubProxy[1];
        HubConnection con = new HubConnection(HttpConfig.SERVERIP + "/r/", RuntimeEnvironment.getApplication(),
                new LongPollingTransport(), false) {
            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
                // Once connected, the peer announces itself to room ROOM with its uid, the same
                // call the screens make.
                if (newState.getState() == ConnectionState.Connected) {
                    invoke(hub[0], ChatTabFragment.USER_CONNECTED, "{\"ZbdtId\":\"" + ROOM + "\",\"UserId\":\"" + uid + "\"}");
                }
            }
        };
        peers.add(con);
        hub[0] = con.CreateHubProxy(ChatTabFragment.HUB);
        // Subscribes to all four events; each arrival appends the event name followed by its
        // arguments, so got alternates names and argument strings.
        for (final String event : new String[] {ChatTabFragment.ADD_LIST, ChatTabFragment.ADD_USER,
                ChatTabFragment.SEND_ACT, ChatTabFragment.SEND_DIRECT}) {
            hub[0].On(event, new HubOnDataCallback() {
                @Override
                public void OnReceived(JSONArray args) {
                    got.add(event);
                    got.add(args.toString());
                }
            });
        }
        con.Start();
        // Blocks until the hub has sent ADD_LIST to this peer, so callers get a peer that has
        // already joined.
        waitUntil(() -> got.contains(ChatTabFragment.ADD_LIST));
        return hub[0];
    }

    private static void invoke(IHubProxy hub, String method, String arg) {
        // Wraps the single argument in a list. Results are ignored, and a failed invoke is
        // rethrown as an AssertionError on the callback's thread.
        hub.Invoke(method, Collections.singletonList(arg), new HubInvokeCallback() {
            @Override
            public void OnResult(boolean succeeded, String response) {
            }

            @Override
            public void OnError(Exception ex) {
                throw new AssertionError(ex);
            }
        });
    }

    private static TextView row(ListView list, int position, int id) {
        // Inflates a fresh row for the position on every call rather than reading the ListView's
        // visible children.
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }
}
