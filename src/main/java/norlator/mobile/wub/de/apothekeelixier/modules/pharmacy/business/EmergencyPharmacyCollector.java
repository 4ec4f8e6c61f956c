/*
 * Works as an RxJava map function that gathers emergency pharmacies. Each apply adds the input
 * page's pharmacies to the list given at construction and returns that same list, so pages of 3
 * and then 2 give one list at size 3, then size 5.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacySearchResult;

import io.reactivex.functions.Function;

import java.util.List;

public final class EmergencyPharmacyCollector implements Function {
	private final List list;

	public EmergencyPharmacyCollector(List list) {
		this.list = list;
	}

	@Override
	public final Object apply(Object o) {
		List list = this.list;
		EmergencyPharmacySearchResult result = (EmergencyPharmacySearchResult) o;
		list.addAll(result.getEmergencyPharmacies());
		return list;
	}
}
