package norlator.mobile.wub.de.apothekeelixier.ui.commons

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.NorlatorAudioService

/**
 * The playback state of the audio file at path, as published by the audio service.
 */
data class AudioEvent(val state: NorlatorAudioService.PlaybackState, val path: String?)
