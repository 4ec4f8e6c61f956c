package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import javax.inject.Inject

/**
 * Sets the activity title for the selected navigation item.
 */
class NavigationTitleHelper @Inject constructor(
    private val activity: AppCompatActivity,
    private val deviceType: DeviceType
) {

    /** Navigation items that take the title of their parent on phones as well */
    private val navigationItems = arrayOf(
        NavigationItem.NEWS,
        NavigationItem.MAGAZINES,
        NavigationItem.ARTICLES,
        NavigationItem.LIBRARY_MAGAZINES,
        NavigationItem.KNOWLEDGE_LABO,
        NavigationItem.KNOWLEDGE_HERBS,
        NavigationItem.KNOWLEDGE_GLOSSARY,
        NavigationItem.KNOWLEDGE_ADVISER
    )

    /** Set the activity title based on the navigation item selected. */
    fun updateTitle(navigation: NavigationItem) {
        val parent = navigation.parent
        // Items without a parent always show their own title. On tablets every child shows its
        // parent's title, but on phones only the children in navigationItems do.
        if (parent != null && (deviceType.isTablet || navigation in navigationItems)) {
            activity.setTitle(parent.titleRes)
        } else {
            activity.setTitle(navigation.titleRes)
        }
    }

}
