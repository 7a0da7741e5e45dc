/*
 * While the list is at its top, a pull gesture tracked in onTouchEvent grows the header by the
 * finger distance divided by 1.8. While the list's end is shown, an upward pull adds to pullUp
 * instead. On release, a header taller than threshold starts a refresh, and a pullUp beyond
 * threshold starts a load. startRefresh and startLoadMore set the refreshing and loading flags and
 * call the listener. The caller ends them with stopRefresh and stopLoadMore, which may be called
 * from any thread. Footer taps also go to startLoadMore.
 */
package com.galriro.rtjf.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galriro.rtjf.R;

/**
 * ListView with a pull-to-refresh header (always position 0) and a load-more footer
 * (pull up at the end of the list, or tap it).
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private View headerContent, footerContent;
	private TextView headerHint, footerHint;
	private boolean pullRefreshEnable = true, pullLoadEnable, refreshing, loading;
	private float lastY = -1, pullUp;
	private final int threshold;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels; at density 2 this gives 120 px, so the finger must travel a little over
		// 216 px (120 × 1.8) to arm a refresh.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		addHeaderView(header);
		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Hidden until setPullLoadEnable(true); startLoadMore also refuses while pullLoadEnable is
		// false.
		footerContent.setVisibility(GONE);
		addFooterView(footer);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/** Safe from any thread: a no-op unless refreshing; the view work runs on the main thread. */
	public void stopRefresh() {
		if (!refreshing) {
			return;
		}
		// Off the main thread the method reposts itself, and the refreshing check is repeated
		// there before the header is touched.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					stopRefresh();
				}
			});
			return;
		}
		refreshing = false;
		setHeaderHeight(0);
		headerHint.setText(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		if (!loading) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					stopLoadMore();
				}
			});
			return;
		}
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(threshold);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerHint.setText(R.string.xlistview_footer_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights from upward drags are clamped to 0.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// lastY is -1 after an UP or CANCEL, so a MOVE that arrives without a DOWN starts from
			// its own position and gives dy 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header also shrinks on upward moves once it is partly shown, because the
			// height-above-0 test lets those moves through.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight() + dy / 1.8f));
				headerHint.setText(headerHeight() > threshold ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the header in view while it grows.
				setSelection(0);
			} else if (pullLoadEnable && !loading && getLastVisiblePosition() >= getCount() - 1 && dy < 0) {
				// dy is negative on upward moves, so subtracting it adds the upward distance.
				pullUp -= dy;
				footerHint.setText(pullUp > threshold ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			lastY = -1;
			// Covers UP, CANCEL and any other action: a partial pull snaps back, while a pull past
			// threshold starts refreshing and holds the header at threshold height.
			if (!refreshing && headerHeight() > 0) {
				if (pullRefreshEnable && headerHeight() > threshold) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (pullUp > threshold) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		// Always hands the event on, so normal list scrolling continues during pulls.
		return super.onTouchEvent(ev);
	}
}
