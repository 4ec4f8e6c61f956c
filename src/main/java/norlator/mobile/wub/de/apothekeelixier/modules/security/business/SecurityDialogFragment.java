/*
 * Base dialog for security prompts whose subclasses supply the views through initViews and the
 * remaining attempts through getAttemptsLeft. It switches the host activity to pan-on-keyboard
 * mode when created and restores the saved mode when destroyed. It routes cancel and confirmed
 * reset through a SecurityStrategyResultListener that must be set before either is used. The reset
 * confirmation is tracked in resetDisposable so it is closed together with the fragment.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

import mobile.wub.de.StBartholomaeusApotheke.R;

public abstract class SecurityDialogFragment extends BaseDialogFragment {

	protected SecurityStrategyResultListener resultListener;
	private TextView attemptsTextView;
	private View attemptsContainer;
	/**
	 * -1 marks that no mode could be read, and then onDestroy leaves the window unchanged.
	 */
	private int previousSoftInputMode = -1;
	/**
	 * Starts disposed so that disposing before any reset dialog exists does nothing.
	 */
	protected Disposable resetDisposable = Disposables.disposed();

	public SecurityDialogFragment setResultListener(SecurityStrategyResultListener resultListener) {
		this.resultListener = resultListener;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		previousSoftInputMode = getSoftInputMode();
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back press and outside touches do not dismiss the dialog.
		setCancelable(false);
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature has to come before any content is set on the window, so it is done as
		// soon as the dialog exists.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		resetDisposable.dispose();

		if (previousSoftInputMode != -1) {
			setSoftInputMode(previousSoftInputMode);
		}
	}

	protected abstract void initViews();

	protected abstract int getAttemptsLeft();

	protected void bindViews(TextView attemptsTextView, View attemptsContainer) {
		this.attemptsTextView = attemptsTextView;
		this.attemptsContainer = attemptsContainer;
	}

	protected void cancel() {
		if (resultListener == null) {
			throw new IllegalStateException("PatternResultListener is not set!");
		}
		resultListener.onCancel();
	}

	protected void showResetDialog() {
		if (resultListener == null) {
			throw new IllegalStateException("PatternResultListener is not set!");
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog);
		builder.setTitle(R.string.warning)
				.setMessage(R.string.security_data_reset_confirm_message)
				.setCancelable(false)
				.setPositiveButton(R.string.button_yes, (dialog, which) -> {
					resultListener.onReset();
					dialog.cancel();
					dismiss();
				});

		final AlertDialog dialog = builder.create();
		dialog.show();
		getThemer().setDialogButtonColorListeners(dialog);

		// Dismisses any earlier reset dialog before tracking the new one, so destroying the
		// fragment closes the latest.
		resetDisposable.dispose();
		resetDisposable = Disposables.fromAction((Action) dialog::dismiss);
	}

	protected void updateAttemptsLabel() {
		// bindViews must have run first. With 3 attempts left the label is enabled and the
		// container hidden; with 0 the label is disabled and the container shown.
		final boolean attemptsPresent = getAttemptsLeft() > 0;

		attemptsTextView.setText(getString(R.string.security_attempts_left_message, getAttemptsLeft()));
		attemptsTextView.setEnabled(attemptsPresent);
		attemptsContainer.setVisibility(attemptsPresent ? View.GONE : View.VISIBLE);
	}

	private int getSoftInputMode() {
		// Stays -1 when there is no activity or window, which onCreate stores as nothing to
		// restore.
		int result = -1;
		final Activity activity = getActivity();

		if (activity != null) {
			final Window window = activity.getWindow();

			if (window != null) {
				result = window.getAttributes().softInputMode;
			}
		}

		return result;
	}

	private void setSoftInputMode(int mode) {
		final Activity activity = getActivity();

		if (activity != null) {
			final Window window = activity.getWindow();

			if (window != null) {
				window.setSoftInputMode(mode);
			}
		}
	}


}
