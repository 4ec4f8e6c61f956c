/*
 * Screen events reach subscribers only between register and unregister, and these must be paired
 * on the same context. The receiver turns screen off into SCREEN_LOCKED and screen on into
 * SCREEN_UNLOCKED. ON_RESUME, ON_PAUSE and ON_DESTROY_VIEW enter only through post.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget;
import javax.inject.Inject;

import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ActivityScope;

/**
 * Merges screen on and off broadcasts with events posted from outside into a single stream.
 * One for each issue screen, so the events posted there reach every widget builder of its pages.
 */
@ActivityScope
public class ScreenStateController {
	@Inject
	public ScreenStateController() {
	}

	BroadcastReceiver screenReceiver;
	/**
	 * A PublishProcessor keeps no history: a subscriber to events() sees only events posted after
	 * it subscribes, delivered on the thread that calls post.
	 */
	private io.reactivex.processors.PublishProcessor<ScreenEvent> eventProcessor = io.reactivex.processors.PublishProcessor.create();
	
	public io.reactivex.Observable<ScreenEvent> events() {
		return eventProcessor.toObservable();
	}
	
	public void register(Context context) {
		IntentFilter filter = new IntentFilter();
		//Listen for the screen being locked and unlocked.
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the two filtered actions arrive here, so anything other than screen off
				// counts as unlocked.
				post(new ScreenEvent(intent.getAction().equals(Intent.ACTION_SCREEN_OFF) ?
						ScreenState.SCREEN_LOCKED : ScreenState.SCREEN_UNLOCKED));
			}
		};
		context.registerReceiver(screenReceiver, filter);
	}
	
	public void post(ScreenEvent screenState) {
		eventProcessor.onNext(screenState);
	}
	
	public void unregister(Context context) {
		context.unregisterReceiver(screenReceiver);
	}
	
	public enum ScreenState {
		SCREEN_LOCKED,
		SCREEN_UNLOCKED,
		ON_RESUME,
		ON_PAUSE,
		ON_DESTROY_VIEW
	}
	
	public static class ScreenEvent {
		/**
		 * Every event built without a page and widget shares this single position object.
		 */
		public static final Widget.NorlatorPosition defaultPosition = new Widget.NorlatorPosition();
		ScreenState state;
		Widget.NorlatorPosition position = defaultPosition;
		
		public ScreenEvent(ScreenState state) {
			this.state = state;
		}
		
		/**
		 * Builds its own position from the given page and widget numbers instead of using the
		 * shared default.
		 */
		public ScreenEvent(ScreenState state, int page, int widget) {
			this.state = state;
			this.position = new Widget.NorlatorPosition(page, widget);
		}
		
		public ScreenState getState() {
			return state;
		}
		
		public Widget.NorlatorPosition getPosition() {
			return position;
		}
	}
}
