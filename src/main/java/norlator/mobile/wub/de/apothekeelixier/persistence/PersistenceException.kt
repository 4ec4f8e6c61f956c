package norlator.mobile.wub.de.apothekeelixier.persistence

/**
 * Exception thrown when a problem with persistency occurs.
 */
class PersistenceException : Exception {
    constructor(detailMessage: String) : super(detailMessage)
    constructor(throwable: Throwable) : super(throwable)
}
