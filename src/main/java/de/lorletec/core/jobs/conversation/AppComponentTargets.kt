// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.conversation

/**
 * Thirteen empty final classes, each with only its implicit no-argument constructor and no members
 * of its own.
 */
class AddConversationMembersJob
class CreateConversationJob
class DeleteConversationJob
class DeleteMessageJob
class GetConversationJob
class GetConversationsJob
class GetMessagesJob
class GetUnreadCountJob
class LeaveConversationJob
class MarkConversationReadJob
class MuteConversationJob
class RemoveConversationMemberJob
class SendMessageJob
