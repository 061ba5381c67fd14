// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.api.job

/**
 * Each of these twelve classes is final in Kotlin, with no members and only an implicit
 * no-argument constructor.
 */
class ActivateCouponJob
class ActivateCouponQrWorkerJob
class PayWithMobileJob
class PayWithMobileWorkerJob
class PoiCheckInJob
class PoiCheckoutWorkerJob
class RedeemQrJob
class ScanQrJob
class SendBeaconDataJob
class SendBeaconDataWorkerJob
class SolariumQrJob
class SolariumQrWorkerJob
