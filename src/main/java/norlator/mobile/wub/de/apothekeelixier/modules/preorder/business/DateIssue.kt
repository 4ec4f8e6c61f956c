/*
 * Names why a chosen date was rejected. There are two cases, each wrapping a Date. Equality and
 * hashing depend only on the subclass and its date. So two TooSoon values with equal dates are
 * equal, while a TooSoon and a PharmacyNotOpen with the same date are not.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import java.util.Date

sealed class DateIssue {

    class TooSoon(private val date: Date) : DateIssue() {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Because of the type check, an issue of the other subclass never equals this one,
                // even with the same date.
                if (other !is TooSoon) return false

                if (date != other.date) return false

                return true
        }


        override fun hashCode(): Int {
                return date.hashCode()
        }

        override fun toString(): String {
                return "TooSoon(date=$date)"
        }
    }

    class PharmacyNotOpen(private val date : Date) : DateIssue() {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PharmacyNotOpen) return false

                if (date != other.date) return false

                return true
        }

        override fun hashCode(): Int {
                return date.hashCode()
        }

        override fun toString(): String {
                // The label in this text differs from the class name.
                return "PharamacyNotOpenAt(date=$date)"
        }
    }


}
