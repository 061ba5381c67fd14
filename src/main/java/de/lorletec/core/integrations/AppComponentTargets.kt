// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.integrations

/**
 * Each is an empty final class with only its implicit no-argument constructor.
 */
class ConnectIntegrationJob
class DisconnectIntegrationJob
class GetIntegrationStatusJob
class GetIntegrationsJob
class SyncIntegrationJob
