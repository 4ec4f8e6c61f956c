/*
 * Pages through a list of ArticlePage items: the page count is the list size, and each page
 * fragment is built from its ArticlePage plus the shared PharmacyDetails.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.ArticlePage;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails;

import java.util.List;

public class ArticlePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
	
	/**
	 * The list is stored as given, and getCount reads its size on each call, so every position
	 * below that size must be valid for pages.get.
	 */
	List<ArticlePage> pages;
	private final PharmacyDetails pharmacyDetails;
	
	public ArticlePagerAdapter(FragmentManager fragmentManager, List<ArticlePage> pages, PharmacyDetails pharmacyDetails) {
		super(fragmentManager);
		this.pages = pages;
		this.pharmacyDetails = pharmacyDetails;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		return ArticlePageFragment.Companion.newInstance(pages.get(position), pharmacyDetails);
	}
}
