/*
 * Pages through a fixed number of issue pages: getCount returns the count given at construction,
 * and each page fragment is built from its position, that total and the shared PharmacyDetails.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails;

public class IssuePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
	/**
	 * This is set once with no setter, so a different number of pages needs a new adapter.
	 */
	private int pageCount;
	private PharmacyDetails pharmacyDetails;
	
	public IssuePagerAdapter(FragmentManager fragmentManager, int pageCount,
	                         PharmacyDetails pharmacyDetails) {
		super(fragmentManager);
		
		this.pharmacyDetails = pharmacyDetails;
		this.pageCount = pageCount;
	}
	
	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
	public Fragment getItem(int position) {
		return IssueFragment.Companion.newInstance(position, pageCount, pharmacyDetails);
	}
}
