/*
 * Wraps an optional list of IssueListElement items under ex.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain

data class IssueListResponse(val ex: List<IssueListElement>?)
