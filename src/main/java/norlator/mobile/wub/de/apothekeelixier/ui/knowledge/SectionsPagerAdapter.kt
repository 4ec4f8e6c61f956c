/*
 * Supplies one pager page per section, in the order of the given list, with each page titled from
 * the section's titleRes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.magazines.MagazinesFragment
import norlator.mobile.wub.de.apothekeelixier.ui.news.NewsFragment

class SectionsPagerAdapter constructor(
    private val context: Context,
    fm: FragmentManager,
    data: List<KnowledgeSection>,
    private val languageSelectionEnabled: Boolean) : FragmentStatePagerAdapter(fm) {
  private val sections = data

  override fun getCount(): Int = sections.size
  override fun getPageTitle(position: Int): CharSequence = context.getString(sections[position].titleRes)
  /**
   * Because FragmentStatePagerAdapter may drop pages and ask for them again, this always builds a
   * new fragment: NEWS and MAGAZINES get their own screens, and every other section gets an
   * article list carrying the language flag.
   */
  override fun getItem(position: Int): Fragment {
    return if(sections[position] == KnowledgeSection.NEWS) {
      NewsFragment()
    } else if (sections[position] == KnowledgeSection.MAGAZINES) {
      MagazinesFragment()
    } else {
      KnowledgeArticleListFragment.newInstance(sections[position], languageSelectionEnabled)
    }
  }

  /**
   * Maps a page index back to its section.
   */
  fun getSection(position: Int) = this.sections[position]
}
