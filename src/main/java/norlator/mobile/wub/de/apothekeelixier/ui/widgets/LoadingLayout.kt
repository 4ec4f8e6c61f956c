package norlator.mobile.wub.de.apothekeelixier.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Frame around content that can lay a loading spinner over it.
 */
class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingView: View =
        LayoutInflater.from(context).inflate(R.layout.loadinglayout_loading, this, false)

    /**
     * The spinner is added on first use, after the content, so it is drawn above it.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (loadingView.parent == null) addView(loadingView)
        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
