/*
 * Turns a Link model into an invisible, tappable View that is sized and placed from the model's
 * frame. A tap is routed by the prefix of the link's path, and the first matching prefix wins. App
 * links open MainActivity on the magazines title, and web links go to BrowserLauncher. Mail links
 * start a send-email chooser, and norlator links become page or back requests on the injected
 * NavigationController. Any other path is only logged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.content.Intent
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Link
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BrowserLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import javax.inject.Inject

class LinkViewBuilder @Inject constructor(val navigationController: NavigationController) : ViewBuilder<Link>() {
    override fun createView(model: Link, parentLayout: ViewGroup, context: Context, details: PharmacyDetails?): View {
        val view = View(context)
        val width = (model.frame.width() * ScreenScaler.getRatio()).toInt()
        val height = (model.frame.height() * ScreenScaler.getRatio()).toInt()

        view.layoutParams = RelativeLayout.LayoutParams(width, height)

        // Frame size is multiplied by the shared ratio. Horizontal position goes through
        // scaleWithOffset while vertical position uses scaleWithoutOffset, so only x gets the
        // offset.
        view.x = ScreenScaler.scaleWithOffset(model.frame.left).toFloat()
        view.y = ScreenScaler.scaleWithoutOffset(model.frame.top).toFloat()

        view.setOnClickListener(
                {
                    AppLog.info("Link clicked $model")
                    val path = model.path
                    when {
                        path!!.startsWith("apoapp://") -> {
                            // The rest of an apoapp path is not read, so every such link opens the
                            // same screen.
                            MainActivity.start(context, context.getString(NavigationItem.MAGAZINES.titleRes), true)
                        }

                        path.startsWith("http://") || path.startsWith("https://") -> {
                            BrowserLauncher(context, path).open()
                        }

                        path.startsWith("mailto:") -> {
                            val emailIntent = Intent(android.content.Intent.ACTION_SEND)
                            emailIntent.type = "message/rfc822"
                            // The prefix is stripped, and the remainder is passed as a one-element
                            // recipient array.
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(path.replace("mailto:", "")))
                            context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
                        }

                        path.startsWith("norlator://") -> {
                            //format is norlator://pages/1 or norlator://back
                            if (path == "norlator://back") {
                                navigationController.requestNavigation(Pair("back", 0))
                            } else {
                                // Splitting on '/' and dropping trailing empty pieces makes
                                // 'pages/3/' yield [pages, 3], the same as 'pages/3'.
                                val pathElements = path.replace("norlator://", "").split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                if (pathElements.size == 2) {
                                    navigationController.requestNavigation(Pair(pathElements[0], pathElements[1].toInt() - 1))
                                } else {
                                    navigationController.requestNavigation(Pair(pathElements[0], 0))
                                }
                            }
                        }

                        else -> {
                            AppLog.debug("Unknown link format")
                        }
                    }
                }
        )

        return view
    }
}
