/*
 * Reacts to ViewPager page changes by showing search only on sections other than magazines and
 * news, as reported by the pager adapter. On other pages it collapses the toolbar search and hides
 * the keyboard.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import androidx.viewpager.widget.ViewPager

class PageChangeHandler(
    private val hideKeyboard: () -> Unit,
    private val knowledgeSearchMenu: KnowledgeSearchMenu,
    private val adapter: SectionsPagerAdapter
) : ViewPager.OnPageChangeListener {

    private fun isSearchablePage(position: Int) = isNotMagazinePage(position) && isNotNewsPage(position)

    private fun isNotMagazinePage(position: Int) = getPageType(position) != KnowledgeSection.MAGAZINES

    private fun isNotNewsPage(position: Int) = getPageType(position) != KnowledgeSection.NEWS

    private fun getPageType(position: Int) = adapter.getSection(position)

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        knowledgeSearchMenu.setSearchVisible(isSearchablePage(position))
        // Reads back the visibility just set; if findToolbarView returns null, only the keyboard
        // is hidden.
        if (!knowledgeSearchMenu.isSearchVisible) {
            knowledgeSearchMenu.findToolbarView()?.collapse()
            hideKeyboard()
        }
    }
}
