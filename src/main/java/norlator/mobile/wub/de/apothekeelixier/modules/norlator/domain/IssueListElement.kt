package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain

/**
 * One entry of the issue list; only the id is used to build an [IssueDescriptor].
 */
data class IssueListElement(val issueId: String?)
