/*
 * Stand-in for the native game (library cocos2dcpp), which is not in this repository: each call
 * that GameActivity makes into the game is printed, e.g. "engine: awardCrystal(1, false)", and
 * kept in told, so that a run shows what the game was told.
 */
package cocos2dcpp;

import com.alveren.biggun.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowNativeActivity {
	public final List<String> told = new ArrayList<String>();

	private void tell(String call) {
		told.add(call);
		System.out.println("engine: " + call);
	}

	@Implementation
	protected void nativeOnWindowFocusChanged(boolean focus) {
		tell("nativeOnWindowFocusChanged(" + focus + ")");
	}

	@Implementation
	public void addCrystal(int itemIndex) {
		tell("addCrystal(" + itemIndex + ")");
	}

	@Implementation
	protected void awardCrystal(int dayIndex, boolean isWeekend) {
		tell("awardCrystal(" + dayIndex + ", " + isWeekend + ")");
	}
}
