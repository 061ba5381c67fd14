// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package payments

/**
 * These declare no fields, so AppInjector.inject has nothing to set.
 */
class InvoicesFragment
class PaymentMethodsFragment
class PaymentsFragment
