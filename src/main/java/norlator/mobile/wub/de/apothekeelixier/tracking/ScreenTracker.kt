/*
 * Sends screen tracking events through TrackingController. Each method builds a screen from a
 * fixed screen name, the shared USER_RIGHTS value and the caller's chapter. It sends the screen
 * only when createScreen returns non-null, so a null result drops the event without notice. The
 * methods differ only in the screen-name literal.
 */
package norlator.mobile.wub.de.apothekeelixier.tracking

import javax.inject.Inject

class ScreenTracker @Inject constructor(private val trackingManager: TrackingController) {

    private companion object {
        /**
         * Passed unchanged to every createScreen call in this class.
         */
        private const val USER_RIGHTS = 12
    }

    fun trackScanSuccess(chapter: String) {
        val screen = trackingManager.createScreen("Scan_erfolgreich", USER_RIGHTS, chapter)
        // The method reference passes the created screen straight to sendTrackingEvent, and the
        // let block is skipped entirely when createScreen returns null.
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackNewMedicine(chapter: String) {
        val screen = trackingManager.createScreen("Neues_Medikament", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackAddText(chapter: String) {
        val screen = trackingManager.createScreen("Text_hinzufuegen", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackSelectFromList(chapter: String) {
        val screen = trackingManager.createScreen("Von_Liste_auswaehlen", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackAddPhoto(chapter: String) {
        val screen = trackingManager.createScreen("Foto_hinzufuegen", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackMedicinesFound(chapter: String) {
        val screen = trackingManager.createScreen("Medikamente_gefunden", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackScanner(chapter: String) {
        val screen = trackingManager.createScreen("Scanner", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackMedicineSelected(chapter: String) {
        val screen = trackingManager.createScreen("Medikament_ausgewaehlt", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    fun trackTextSearch(chapter: String) {
        val screen = trackingManager.createScreen("Suche_Text", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }

    /**
     * Follows the same build-then-send pattern as every method above, with only the screen name
     * changed.
     */
    fun trackVoiceInput(chapter: String) {
        val screen = trackingManager.createScreen("Spracheingabe", USER_RIGHTS, chapter)
        screen?.let(trackingManager::sendTrackingEvent)
    }
}
