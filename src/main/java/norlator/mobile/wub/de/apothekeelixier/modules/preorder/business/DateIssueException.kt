/*
 * A Throwable that carries a DateIssue, read back through getDateIssue().
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

class DateIssueException(private val dateIssue: DateIssue) : Throwable() {
    fun getDateIssue() : DateIssue {
        return dateIssue
    }
}
