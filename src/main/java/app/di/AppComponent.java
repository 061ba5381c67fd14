/*
 * Declares one interface whose methods each take a single target object and return void, with one
 * overload per listed class, plus a nested Factory whose create method builds an AppComponent from
 * a Context, a Lifecycle and a Resources. The component is obtained through Factory.create, and
 * the objects that need it are then handed to the inject overloads. The Java compiler fixes which
 * overload a call uses from the declared type of the argument, not from the object's runtime
 * class, so the set of parameter types listed here decides which call sites compile and where they
 * bind. No overload has a body, and the interface declares no state, so any ordering between calls
 * is left to the callers.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;

import training.TrainingSessionFragment;

import de.cardio.ui.CardioCoockpitActivity;
import de.common.work.DownloadDataWorker;
import de.customtabs.CustomTabMainActivity;
import de.lorletec.LorleTecApp;
import de.lorletec.api.job.ActivateCouponQrWorkerJob;
import de.lorletec.api.job.PayWithMobileWorkerJob;
import de.lorletec.api.job.PoiCheckoutWorkerJob;
import de.lorletec.api.job.SendBeaconDataWorkerJob;
import de.lorletec.api.job.SolariumQrWorkerJob;
import de.lorletec.beacons.BleBeaconsService;
import de.lorletec.beacons.ui.SearchHrActivity;
import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.activity.UpdateActivityJob;
import de.lorletec.core.jobs.activity.UnlikeActivityJob;
import de.lorletec.core.jobs.activity.GetActivityLikesJob;
import de.lorletec.core.jobs.activity.ReportActivityJob;
import de.lorletec.core.jobs.activity.GetActivityStatsJob;
import de.lorletec.core.jobs.auth.SocialLoginJob;
import de.lorletec.core.jobs.conversation.DeleteMessageJob;
import de.lorletec.core.jobs.conversation.LeaveConversationJob;
import de.lorletec.core.jobs.event.GetPhotomissionEventListJob;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.exercises.GetExerciseJob;
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob;
import de.lorletec.core.jobs.news.GetNewsByIdJob;
import de.lorletec.core.jobs.news.GetFeaturedNewsJob;
import de.lorletec.core.jobs.poi.GetPoiListGeneralJob;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.core.jobs.poi.CheckInPoiJob;
import de.lorletec.core.jobs.profile.GetPoiMembersJob;
import de.lorletec.core.jobs.profile.GetProfessionalProfilesListJob;
import de.lorletec.core.jobs.profile.GetUserPhotos;
import de.lorletec.core.jobs.profile.UpdateProfileJob;
import de.lorletec.core.jobs.profile.GetProfileByIdJob;
import de.lorletec.core.jobs.profile.FollowProfileJob;
import de.lorletec.core.jobs.profile.GetFollowersJob;
import de.lorletec.core.jobs.profile.BlockProfileJob;
import de.lorletec.core.jobs.profile.UnblockProfileJob;
import de.lorletec.core.jobs.profile.GetBlockedProfilesJob;
import de.lorletec.core.jobs.profile.DeleteAvatarJob;
import de.lorletec.core.jobs.profile.UploadCoverJob;
import de.lorletec.core.jobs.profile.GetProfileStatsJob;
import de.lorletec.core.jobs.profile.UpdateTrainingGoalsJob;
import de.lorletec.core.jobs.profile.GetTrainingGoalsJob;
import de.lorletec.core.jobs.profile.GetMembershipJob;
import de.lorletec.core.jobs.profile.GetMembershipContractsJob;
import de.lorletec.core.jobs.profile.GetProfileSettingsJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.jobs.profile.UpdateProfileSettingsJob;
import de.lorletec.core.jobs.profile.GetNotificationSettingsJob;
import de.lorletec.core.jobs.profile.UpdateNotificationSettingsJob;
import de.lorletec.core.jobs.profile.GetTrainingPartnersJob;
import de.lorletec.core.jobs.profile.RequestTrainingPartnerJob;
import de.lorletec.core.jobs.profile.GetBodyDataJob;
import de.lorletec.core.jobs.profile.UpdateBodyDataJob;
import de.lorletec.core.jobs.profile.RateProfileJob;
import de.lorletec.core.jobs.profile.GetProfileBadgesJob;
import de.lorletec.core.jobs.profile.GetProfileActivitiesJob;
import de.lorletec.core.jobs.profile.GetProfileMediaJob;
import de.lorletec.core.jobs.profile.DeleteProfileMediaJob;
import de.lorletec.core.jobs.profile.GetProfileVisitorsJob;
import de.lorletec.core.jobs.profile.GetFamilyMembersJob;
import de.lorletec.core.jobs.profile.ReportProfileJob;
import de.lorletec.core.jobs.profile.UpdateEmailJob;
import de.lorletec.core.jobs.profile.UpdatePhoneJob;
import de.lorletec.core.jobs.profile.GetVouchersJob;
import de.lorletec.core.jobs.profile.RedeemVoucherJob;
import de.lorletec.core.jobs.profile.GetPointsHistoryJob;
import de.lorletec.core.jobs.profile.GetPointsJob;
import de.lorletec.core.jobs.profile.GetTrainerProfileJob;
import de.lorletec.core.jobs.profile.UpdateTrainerProfileJob;
import de.lorletec.core.jobs.profile.SaveWorkoutHistoryJob;
import de.lorletec.core.jobs.profile.GetWorkoutHistoryJob;
import de.lorletec.core.jobs.profile.GetProfileTagsJob;
import de.lorletec.core.jobs.profile.GetLinkedAccountsJob;
import de.lorletec.core.jobs.vacations.GetVacationQuotaJob;
import de.lorletec.core.notifications.FCMService;
import de.lorletec.core.notifications.NotificationActionsBroadcast;
import de.lorletec.core.notifications.RegisterDeviceForPNsJob;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.ai.ProfessionalProgramsActivity;
import de.lorletec.ui.ai.TrainingAiFragment;
import de.lorletec.ui.auth.CompleteProfileActivity;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.auth.fragment.RegisterStartFragment;
import de.lorletec.ui.auth.fragment.RegisterMagiclineFragment;
import de.lorletec.ui.auth.fragment.RegisterFragment2;
import de.lorletec.ui.auth.fragment.RegisterDialogFragment;
import de.lorletec.ui.auth.intro.IntroActivity;
import de.lorletec.ui.base.MapActivity;
import de.lorletec.ui.base.ShareActivity;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.comments.CommentsActivity;
import de.lorletec.ui.comments.CommentsAdapter;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;
import de.lorletec.ui.gyms.courses.CoursesListFragment;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.home.blocks.ai.AiProgressActivity;
import de.lorletec.ui.home.blocks.ai.AiScanMealActivity;
import de.lorletec.ui.home.blocks.ai.AiBlockFragment;
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity;
import de.lorletec.ui.home.HomeFragment;
import de.lorletec.ui.home.training.AddExerciseDialog;
import de.lorletec.ui.home.HomeFeedFragment;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.MediasActivity;
import de.lorletec.ui.image.PhotosActivity;
import de.lorletec.ui.importData.ImportActivity;
import de.lorletec.ui.importData.work.ImportDataWorker;
import de.lorletec.ui.importData.work.ImportDataWorkerPeriodic;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.livestreams.LivestreamsFilterActivity;
import de.lorletec.ui.livestreams.LivestreamsListActivity;
import de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapter;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.messages.adapters.ConversationAdapter;
import de.lorletec.ui.messages.adapters.GroupCreateAdapter;
import de.lorletec.ui.messages.adapters.MemberSelectionAdapter;
import de.lorletec.ui.notifications.NotificationsActivity;
import de.lorletec.ui.notifications.NotificationsAdapter;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.EditVacationActivity;
import de.lorletec.ui.profile.ExportPersonalDataActivity;
import de.lorletec.ui.profile.ProfileActivitiesAdapter;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.profile.ProfilesActivity;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.edit.EditAboutFragment;
import de.lorletec.ui.profile.edit.EditAvatarFragment;
import de.lorletec.ui.profile.edit.EditBodyDataFragment;
import de.lorletec.ui.profile.edit.EditContactFragment;
import de.lorletec.ui.profile.edit.EditGoalsFragment;
import de.lorletec.ui.profile.edit.EditInterestsFragment;
import de.lorletec.ui.profile.edit.EditNameFragment;
import de.lorletec.ui.profile.edit.EditPasswordFragment;
import de.lorletec.ui.profile.edit.main.EditProfileActivity;
import de.lorletec.ui.profile.edit.membership.MembershipContractFragment;
import de.lorletec.ui.profile.edit.EditTrainerFragment;
import de.lorletec.ui.profile.edit.training.TrainingSummaryFragment;
import de.lorletec.ui.profile.multimember.MultimemberActivity;
import de.lorletec.ui.rate.RateDetailActivity;
import de.lorletec.ui.routine.RoutineCategoryDetailActivity;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.subscriptions.CalculateActivity;
import de.lorletec.ui.subscriptions.FnSubActivity;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.videos.VideoAdapter;
import de.lorletec.ui.view.YouTubeActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;
import de.lorletec.ui.workouts.WOActivity;
import de.lorletec.ui.woym.WOYM2Activity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMCameraActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;

import booking.BookingFragment;

import settings.SettingsFragment;

import dashboard.DashboardFragment;

import chat.ChatListFragment;
import chat.ChatSettingsFragment;
import chat.ChatMembersFragment;
import chat.ChatInfoFragment;

/**
 * Dependency graph component; each {@code inject} method performs members injection on the given instance.
 */
@scope.AppScope
public interface AppComponent {
    /**
     * Overload resolution picks the most specific listed parameter type that the argument's
     * compile-time type converts to. A local variable declared as AddExerciseDialog binds to this
     * line. The same object held in a variable of a general type that has no overload of its own,
     * such as Object, does not compile. That call site needs a cast such as
     * inject((AddExerciseDialog) dialog).
     */
    void inject(AddExerciseDialog target);
    /**
     * When code calls component.inject(this), the expression this has the static type of the
     * enclosing class, so the call binds to that class's exact overload when one is listed.
     * Written inside a base class, the same call binds to the base class's overload even when the
     * running object is a subclass instance that has an overload of its own.
     */
    void inject(SearchProfilesJob target);
    /**
     * ChatMembersFragment comes from the chat package through an import at the top. Its simple
     * name in this signature resolves only through that import, so deleting the import breaks this
     * line even though the overload itself is unchanged.
     */
    void inject(ChatMembersFragment target);
    /**
     * The order in which overloads are declared has no effect on which one a call selects. New
     * entries can go anywhere in the interface, and moving an existing one does not change how any
     * current call site binds.
     */
    void inject(UpdateActivityJob target);
    /**
     * Two overloads with the same parameter type cannot coexist, because they would share one
     * erased signature. Declaring GetBodyDataJob a second time, even under its fully qualified
     * name, fails to compile, so a duplicate entry shows up at build time and not at run time.
     */
    void inject(GetBodyDataJob target);
    /**
     * GetPointsJob and GetPointsHistoryJob, listed further down, are separate parameter types with
     * separate overloads. A call binds by the declared type of its argument, not by any likeness
     * between the names.
     */
    void inject(GetPointsJob target);
    void inject(FnSubActivity target);
    /**
     * Types that are not covered by an import are written with their fully qualified name, as
     * here. This reaches its own overload exactly as an imported simple name would. It also lets
     * two classes with the same simple name from different packages both appear without an import
     * clash.
     */
    void inject(de.lorletec.core.jobs.vacations.GetVacationsJob target);
    void inject(de.lorletec.core.jobs.category.GetSubcategoriesJob target);
    /**
     * The inject methods declare no throws clause, so a caller needs no try or catch for checked
     * exceptions, and an implementing class cannot declare checked exceptions on these methods
     * either.
     */
    void inject(SearchHrActivity target);
    /**
     * Targets from outside the de.lorletec packages follow the same rule. The overload exists
     * only for the exact declared class, and a subclass gets its own overload only if one is
     * listed.
     */
    void inject(booking.BookingListFragment target);
    /**
     * The package prefix here is part of the type name and resolves like any other qualified name.
     * Writing the type this way needs no import, and it binds only arguments whose declared type
     * is this class or a subtype without a closer overload.
     */
    void inject(io.DataTransferFragment target);
    void inject(de.lorletec.core.jobs.ds.UploadDataJob target);
    /**
     * SettingsFragment is imported by its simple name, while neighbours from the same settings
     * package, such as settings.AccountSettingsFragment, are written fully qualified. Both forms
     * produce distinct overloads and can be mixed freely without affecting resolution.
     */
    void inject(SettingsFragment target);
    void inject(de.lorletec.core.jobs.user.GetUserJob target);
    void inject(coupons.CouponsFragment target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingIntervalsRoutineFragment target);
    void inject(CheckInPoiJob target);
    /**
     * The parameter name target has no part in overload selection. Only the parameter type
     * distinguishes this method from its neighbours, so renaming the parameter changes no call
     * site.
     */
    void inject(cardio.CardioFragment target);
    /**
     * Removing an overload does not always fail the build. If the target extends another type that
     * still has an overload, existing calls silently rebind to that parent overload.
     */
    void inject(ImportDataWorker target);
    void inject(news.NewsFeedFragment target);
    void inject(insights.InsightsFragment target);
    void inject(AiBlockFragment target);
    void inject(EditAboutFragment target);
    void inject(TrainingAiFragment target);
    void inject(de.lorletec.core.jobs.poi.GetPoiServicesJob target);
    /**
     * Passing the literal null to inject does not compile unless one listed type is a subtype of
     * all the others. Null converts to every reference type here, so the compiler sees many
     * applicable overloads with none most specific and reports the call as ambiguous. A call site
     * that means to pass null must cast it, as in inject((UnlikeActivityJob) null).
     */
    void inject(UnlikeActivityJob target);
    void inject(SocialLoginJob target);
    void inject(calendar.CalendarFragment target);
    void inject(GetMembershipContractsJob target);
    void inject(GetProfileMediaJob target);
    void inject(MembershipContractFragment target);
    void inject(de.lorletec.core.jobs.vacations.CreateVacationJob target);
    /**
     * An object whose class is a subtype of two listed types that are unrelated to each other fits
     * both overloads equally well. The compiler then rejects the call as ambiguous, and the caller
     * must cast to the type whose overload it wants.
     */
    void inject(de.lorletec.api.job.ScanQrJob target);
    void inject(de.lorletec.core.jobs.routines.DeleteRoutineJob target);
    /**
     * UnblockProfileJob here and BlockProfileJob further down are distinct parameter types. An
     * argument of one cannot bind to the other's overload unless the classes are related by
     * inheritance.
     */
    void inject(UnblockProfileJob target);
    void inject(media.MediaPickerFragment target);
    void inject(de.lorletec.core.jobs.auth.RegisterJob target);
    void inject(de.lorletec.core.jobs.category.GetCategoriesJob target);
    /**
     * A method reference such as component::inject compiles only where the functional interface
     * fixes a parameter type that selects one overload, for example Consumer<GetProfileStatsJob>.
     * With a parameter type that matches no overload, or matches several equally well, the
     * reference is rejected.
     */
    void inject(GetProfileStatsJob target);
    void inject(de.lorletec.core.jobs.news.GetNewsListJob target);
    /**
     * In generic code, an argument whose type is a variable T extends SendBeaconDataJob binds to
     * this overload through T's bound. It does so even when the runtime object belongs to a
     * subclass that has a closer overload, because the choice is made once, at compile time.
     */
    void inject(de.lorletec.api.job.SendBeaconDataJob target);
    void inject(de.lorletec.ui.profile.edit.membership.MembershipFragment target);
    void inject(de.lorletec.core.jobs.ai.AiRestDayJob target);
    void inject(de.lorletec.core.jobs.poi.GetNearbyPoisJob target);
    void inject(DeleteMessageJob target);
    void inject(ReportProfileJob target);
    /**
     * The inject methods return void, so a call cannot be used as an expression or chained. The
     * caller keeps using its own reference to the target object after the call.
     */
    void inject(RegisterMagiclineFragment target);
    void inject(de.lorletec.core.jobs.poi.UnfollowPoiJob target);
    void inject(de.lorletec.core.jobs.ds.SyncDataJob target);
    void inject(AiScanMealActivity target);
    void inject(scanner.ScannerFragment target);
    void inject(de.lorletec.core.jobs.project.LeaveProjectJob target);
    void inject(BookingFragment target);
    /**
     * No overload has side effects beyond the target passed in.
     */
    void inject(ImageUploadService target);
    void inject(ProfessionalProgramsActivity target);
    void inject(GetUserPhotos target);
    void inject(ChatSettingsFragment target);
    void inject(WOYM2Activity target);
    void inject(SimpleTextActivity target);
    void inject(de.lorletec.core.jobs.exercises.GetExerciseCategoriesJob target);
    void inject(de.lorletec.core.jobs.activity.DeleteActivityJob target);
    void inject(UpdateNotificationSettingsJob target);
    void inject(de.lorletec.core.jobs.livestreams.JoinLivestreamJob target);
    void inject(de.lorletec.ui.gyms.tabs.GymInfoTabFragment target);
    void inject(de.lorletec.core.jobs.profile.stream.GetStreamItemJob target);
    /**
     * DownloadDataWorker is imported from a package outside de.lorletec, yet it appears by simple
     * name like the de.lorletec types. The package a target comes from has no effect on how its
     * overload is chosen.
     */
    void inject(DownloadDataWorker target);
    void inject(de.lorletec.core.jobs.privacy.AcceptPrivacyPolicyJob target);
    void inject(GalleryActivity target);
    void inject(training.TrainingPlanFragment target);
    void inject(GetFollowersJob target);
    void inject(EditTrainerFragment target);
    void inject(de.lorletec.core.jobs.livestreams.GetLivestreamJob target);
    void inject(de.lorletec.core.jobs.course.CancelCourseBookingJob target);
    void inject(ChatListFragment target);
    void inject(GroupCreateAdapter target);
    void inject(nutrition.NutritionFragment target);
    void inject(NotificationsAdapter target);
    void inject(rewards.RewardsFragment target);
    void inject(challenges.ChallengesFragment target);
    void inject(LeaveConversationJob target);
    void inject(SelectPoiActivity target);
    void inject(CommentsActivity target);
    void inject(GetVacationQuotaJob target);
    void inject(GetTrainingPartnersJob target);
    void inject(RateDetailActivity target);
    void inject(de.lorletec.core.jobs.tags.GetTagsJob target);
    void inject(analytics.AnalyticsFragment target);
    void inject(streaks.StreakFragment target);
    void inject(de.lorletec.core.jobs.profile.GetInvitesJob target);
    void inject(UpdatePhoneJob target);
    /**
     * A subclass of SingleFragmentActivityNew that has no overload of its own, and that is passed
     * through a variable of its own type, binds here. It is the closest listed supertype, so the
     * call receives the parameter type SingleFragmentActivityNew.
     */
    void inject(SingleFragmentActivityNew target);
    void inject(insights.InsightsDetailFragment target);
    void inject(de.lorletec.ui.gyms.courses.dialogs.CourseBookingDialog target);
    void inject(settings.AccountSettingsFragment target);
    void inject(de.lorletec.ui.home.bodycheck.BodycheckFragment target);
    void inject(GetActivityStatsJob target);
    void inject(EditNameFragment target);
    void inject(settings.PrivacySettingsFragment target);
    void inject(de.lorletec.api.job.RedeemQrJob target);
    void inject(YouTubeActivity target);
    void inject(GetPointsHistoryJob target);
    void inject(CommentsAdapter target);
    void inject(TrainTogetherActivity target);
    void inject(news.NewsDetailFragment target);
    /**
     * PayWithMobileJob here and PayWithMobileWorkerJob further down each have their own overload.
     * A variable declared with either exact type binds to its own line, whether or not one class
     * extends the other.
     */
    void inject(de.lorletec.api.job.PayWithMobileJob target);
    void inject(PoiSearchJob target);
    void inject(GetFeaturedNewsJob target);
    void inject(RegisterFragment2 target);
    void inject(nutrition.MealPlanFragment target);
    void inject(de.lorletec.core.jobs.auth.DeleteAccountJob target);
    void inject(de.lorletec.ui.ai.AiChatFragment target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingDaysFragment target);
    void inject(EditPasswordFragment target);
    void inject(goals.GoalsFragment target);
    void inject(GetProfileActivitiesJob target);
    void inject(de.lorletec.core.jobs.conversation.MarkConversationReadJob target);
    void inject(de.lorletec.ui.messages.ConversationsFragment target);
    void inject(de.lorletec.core.jobs.auth.LoginJob target);
    void inject(de.lorletec.core.jobs.device.RegisterDeviceJob target);
    void inject(de.lorletec.core.jobs.activity.GetUserActivitiesJob target);
    void inject(de.lorletec.core.jobs.privacy.GetPrivacyPolicyJob target);
    void inject(gym.GymInfoFragment target);
    /**
     * GetProfileByIdJob and GetProfileJob, listed further down, are different parameter types.
     * Picking the wrong one at a call site only compiles if the argument's declared type is a
     * subtype of the chosen parameter type.
     */
    void inject(GetProfileByIdJob target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingEquipmentFragment target);
    void inject(de.lorletec.core.jobs.profile.SendInviteJob target);
    void inject(de.lorletec.core.jobs.poi.GetPoiJob target);
    void inject(onboarding.OnboardingFragment target);
    void inject(de.lorletec.ui.profile.edit.EditGenderFragment target);
    void inject(de.lorletec.ui.profile.edit.EditBirthdayFragment target);
    void inject(de.lorletec.ui.webview.BookingWebViewFragment target);
    void inject(de.lorletec.core.jobs.profile.AddFamilyMemberJob target);
    void inject(de.lorletec.core.jobs.news.GetNewsCategoriesJob target);
    void inject(de.lorletec.ui.importData.blocks.ImportBlocksFragment target);
    void inject(UpdateProfileSettingsJob target);
    void inject(GetWorkoutHistoryJob target);
    void inject(GetProfileTagsJob target);
    void inject(de.lorletec.core.jobs.profile.UpdatePrivacySettingsJob target);
    void inject(de.lorletec.ui.dialog.InfoDialog target);
    void inject(de.lorletec.core.jobs.poi.FollowPoiJob target);
    void inject(de.lorletec.core.jobs.activity.ShareActivityJob target);
    void inject(VideoAdapter target);
    void inject(de.lorletec.core.jobs.profile.GetProfileRatingsJob target);
    void inject(GetProfileVisitorsJob target);
    /**
     * LorleTecApp is listed like any other target. Nothing in the interface orders the calls, so
     * whether it is injected before or after the screens and jobs is decided by the code that
     * calls inject, not by where its line sits here.
     */
    void inject(LorleTecApp target);
    void inject(courses.CourseOverviewFragment target);
    void inject(WOActivity target);
    void inject(de.lorletec.ui.woym.WoymFeedFragment target);
    void inject(de.lorletec.core.jobs.routines.GetRoutineJob target);
    void inject(RegisterDialogFragment target);
    void inject(DashboardFragment target);
    void inject(AiProgressActivity target);
    void inject(wellness.WellnessFragment target);
    void inject(IntroActivity target);
    void inject(CoursesListFragment target);
    void inject(UpdateEmailJob target);
    void inject(UpdateProfileJob target);
    void inject(de.lorletec.core.jobs.category.FollowCategoryJob target);
    void inject(settings.NotificationSettingsFragment target);
    void inject(de.lorletec.core.jobs.profile.GetCheckinHistoryJob target);
    void inject(ImportActivity target);
    void inject(members.MemberListFragment target);
    void inject(settings.LanguageSettingsFragment target);
    /**
     * ImportDataWorkerPeriodic has an overload of its own, so a variable of that type binds here
     * whatever its relation to ImportDataWorker. That binding would only change if this line were
     * deleted.
     */
    void inject(ImportDataWorkerPeriodic target);
    void inject(GetExercisesListDataJob target);
    void inject(de.lorletec.core.jobs.category.UnfollowCategoryJob target);
    void inject(de.lorletec.core.jobs.project.GetProjectJob target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingRoutineConfirmFragment target);
    void inject(ServiceDetailsActivity target);
    void inject(de.lorletec.core.jobs.project.GetProjectMembersJob target);
    void inject(de.lorletec.core.jobs.user.DeleteUserJob target);
    void inject(VideoActivity target);
    /**
     * GetProfileJob is written fully qualified, while GetProfileByIdJob and many other profile
     * jobs are imported. Both forms name types in the same package, and the choice between them
     * has no effect on resolution.
     */
    void inject(de.lorletec.core.jobs.profile.GetProfileJob target);
    void inject(ShareActivity target);
    void inject(stats.StatsFragment target);
    void inject(qrcode.QrScanFragment target);
    void inject(GetVouchersJob target);
    /**
     * FCMService is imported from the notifications package together with
     * NotificationActionsBroadcast and RegisterDeviceForPNsJob. The three are separate parameter
     * types, each with its own overload.
     */
    void inject(FCMService target);
    void inject(de.lorletec.ui.profile.edit.EditLocationFragment target);
    void inject(RequestTrainingPartnerJob target);
    void inject(de.lorletec.ui.home.blocks.ai.AiMealsFragment target);
    void inject(de.lorletec.core.jobs.profile.GetPrivacySettingsJob target);
    void inject(de.lorletec.core.jobs.menu.GetMenuJob target);
    void inject(community.CommunityFeedFragment target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingFocusFragment target);
    void inject(de.lorletec.core.jobs.playlists.GetPlaylistsJob target);
    void inject(BlockProfileJob target);
    void inject(GetTrainingGoalsJob target);
    void inject(FollowProfileJob target);
    void inject(DeleteProfileMediaJob target);
    void inject(de.lorletec.core.jobs.news.GetPoiNewsJob target);
    void inject(de.lorletec.core.jobs.routines.CreateRoutineJob target);
    void inject(photos.PhotoGridFragment target);
    void inject(de.lorletec.core.jobs.activity.CreateActivityJob target);
    void inject(WodsDetailsActivity target);
    /**
     * SolariumQrJob here and SolariumQrWorkerJob further down are separate overloads. An
     * exact-typed argument of either binds to its own line, so listing both keeps each call site
     * on its own type.
     */
    void inject(de.lorletec.api.job.SolariumQrJob target);
    void inject(ChatInfoFragment target);
    void inject(booking.BookingDetailsFragment target);
    void inject(de.lorletec.core.jobs.conversation.DeleteConversationJob target);
    void inject(de.lorletec.core.jobs.exercises.DeleteExerciseJob target);
    void inject(EditInterestsFragment target);
    void inject(de.lorletec.ui.auth.fragment.LoginFragment target);
    void inject(de.lorletec.ui.woym.WoymRankingFragment target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingLevelFragment target);
    void inject(de.lorletec.core.jobs.auth.LogoutJob target);
    void inject(de.lorletec.core.jobs.livestreams.GetLivestreamUsersJob target);
    void inject(workouts.WorkoutListFragment target);
    /**
     * ImageUploadService and VideoUploadService are separate parameter types. A variable declared
     * as one cannot reach the other's overload without a cast, and such a cast fails at run time
     * unless the object really is of the target type.
     */
    void inject(VideoUploadService target);
    void inject(de.lorletec.core.jobs.auth.VerifyEmailJob target);
    void inject(de.lorletec.core.integrations.ConnectIntegrationJob target);
    void inject(reviews.ReviewsFragment target);
    void inject(de.lorletec.core.jobs.music.GetMusicTracksJob target);
    void inject(WebViewActivity target);
    void inject(de.lorletec.core.jobs.vacations.DeleteVacationJob target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingDurationFragment target);
    /**
     * ActivateCouponQrWorkerJob here and ActivateCouponJob further down are distinct types with
     * distinct overloads. Only the argument's declared type decides between them.
     */
    void inject(ActivateCouponQrWorkerJob target);
    void inject(WOYMActivity target);
    void inject(PayWithMobileWorkerJob target);
    void inject(de.lorletec.ui.dialog.ConfirmDialog target);
    void inject(CoursesScheduleActivity target);
    void inject(de.lorletec.core.jobs.conversation.RemoveConversationMemberJob target);
    void inject(SolariumQrWorkerJob target);
    void inject(de.lorletec.ui.profile.edit.EditSocialLinksFragment target);
    void inject(UpdateTrainingGoalsJob target);
    void inject(MagazineListActivity target);
    void inject(de.lorletec.core.jobs.event.LeaveEventJob target);
    void inject(GetTrainerProfileJob target);
    void inject(de.lorletec.ui.home.training.TrainingFragment target);
    void inject(de.lorletec.ui.dialog.ShareDialog target);
    void inject(de.lorletec.ui.auth.fragment.ForgotPasswordFragment target);
    void inject(GetProfileSettingsJob target);
    void inject(de.lorletec.core.jobs.profile.GetSuggestedProfilesJob target);
    void inject(de.lorletec.core.jobs.activity.GetPoiActivitiesJob target);
    void inject(CardioCoockpitActivity target);
    void inject(LivestreamDetailActivity target);
    void inject(GetLinkedAccountsJob target);
    void inject(de.lorletec.core.jobs.profile.GetTrainerClientsJob target);
    void inject(de.lorletec.core.jobs.media.UploadMediaJob target);
    void inject(settings.PasswordSettingsFragment target);
    /**
     * ActivateCouponJob is written fully qualified from the same de.lorletec.api.job package whose
     * worker jobs are imported by simple name. Mixing the two forms within one package makes no
     * difference to binding.
     */
    void inject(de.lorletec.api.job.ActivateCouponJob target);
    void inject(GetPhotomissionsJob target);
    void inject(workouts.WorkoutDetailFragment target);
    void inject(GetActivityLikesJob target);
    void inject(ExportPersonalDataActivity target);
    void inject(de.lorletec.core.jobs.routines.GetRoutinesJob target);
    /**
     * BleBeaconsService is imported from the beacons package alongside SearchHrActivity. Both bind
     * only arguments whose declared type is exactly the class or a subtype without a closer
     * overload.
     */
    void inject(BleBeaconsService target);
    void inject(de.lorletec.core.jobs.media.LikeMediaJob target);
    void inject(EditVacationActivity target);
    void inject(checkin.CheckInFragment target);
    void inject(de.lorletec.core.jobs.conversation.GetConversationJob target);
    void inject(widgets.HomeWidgetFragment target);
    void inject(GetMembershipJob target);
    void inject(SaveWorkoutHistoryJob target);
    void inject(members.MemberDetailFragment target);
    void inject(de.lorletec.core.jobs.activity.DeleteActivityCommentJob target);
    void inject(de.lorletec.core.jobs.category.GetCategoryJob target);
    void inject(de.lorletec.core.jobs.event.GetEventByIdJob target);
    void inject(UpdateTrainerProfileJob target);
    void inject(EditAvatarFragment target);
    void inject(de.lorletec.core.jobs.activity.LikeActivityJob target);
    void inject(de.lorletec.ui.home.HomeNewsFragment target);
    void inject(news.NewsListFragment target);
    void inject(de.lorletec.ui.profile.ProfileFragment target);
    void inject(de.lorletec.ui.webview.WebViewFragment target);
    void inject(EditContactFragment target);
    void inject(de.lorletec.ui.webview.PaymentWebViewFragment target);
    void inject(de.lorletec.core.jobs.routines.ShareRoutineJob target);
    void inject(onboarding.OnboardingStepFragment target);
    void inject(de.lorletec.core.jobs.poi.GetPoiOpeningHoursJob target);
    void inject(de.lorletec.ui.auth.fragment.VerifyEmailFragment target);
    /**
     * This target sits under a root package other than de.lorletec and is written fully qualified.
     * Like the others, it binds only through its exact type or through subtypes that lack a closer
     * overload.
     */
    void inject(de.ttlock.ui.LockControlFragment target);
    /**
     * UnfollowProfileJob is written fully qualified, while FollowProfileJob is imported. They are
     * separate overloads, so following and unfollowing call sites each bind to their own line.
     */
    void inject(de.lorletec.core.jobs.profile.UnfollowProfileJob target);
    void inject(de.lorletec.core.jobs.profile.UploadAvatarJob target);
    void inject(feed.FeedFragment target);
    void inject(measurements.MeasurementsFragment target);
    void inject(WOYMCameraActivity target);
    void inject(vouchers.VouchersFragment target);
    void inject(TagsSearchNewActivity target);
    void inject(de.lorletec.ui.profile.edit.main.EditProfileFragment target);
    void inject(ConversationAdapter target);
    void inject(RegisterStartFragment target);
    void inject(de.lorletec.ui.home.community.CommunityFragment target);
    /**
     * An anonymous subclass created with new HomeFragment() {} has an unnamed static type that is
     * a subtype of HomeFragment. Passing it binds to this overload, because no listed type is
     * closer.
     */
    void inject(HomeFragment target);
    void inject(partners.PartnersFragment target);
    void inject(de.lorletec.core.jobs.project.JoinProjectJob target);
    void inject(events.EventsFragment target);
    void inject(de.lorletec.core.jobs.course.GetCourseScheduleJob target);
    void inject(DeleteAvatarJob target);
    void inject(EditBodyDataFragment target);
    void inject(de.lorletec.core.jobs.project.GetProjectsJob target);
    void inject(de.lorletec.core.jobs.poi.GetPoiOffersJob target);
    void inject(de.lorletec.core.jobs.news.MarkNewsReadJob target);
    void inject(de.lorletec.core.jobs.auth.ResetPasswordJob target);
    void inject(history.HistoryFragment target);
    void inject(leaderboard.LeaderboardFragment target);
    void inject(MultimemberActivity target);
    void inject(de.lorletec.core.jobs.ai.AiExerciseDescriptionJob target);
    void inject(payments.PaymentsFragment target);
    void inject(de.lorletec.ui.home.community.CommunityMembersFragment target);
    void inject(de.lorletec.core.jobs.routines.GetRoutineCategoriesJob target);
    void inject(de.lorletec.core.jobs.exercises.SaveExerciseJob target);
    void inject(search.SearchResultsFragment target);
    void inject(GetBlockedProfilesJob target);
    void inject(NotificationsActivity target);
    /**
     * CustomTabMainActivity is imported from de.customtabs, outside the de.lorletec tree. It still
     * binds by exact type like every other target in this interface.
     */
    void inject(CustomTabMainActivity target);
    void inject(sharing.ShareSheetFragment target);
    void inject(de.lorletec.core.jobs.routines.GetRoutinePostsJob target);
    void inject(music.MusicPlayerFragment target);
    void inject(LivestreamsListActivity target);
    void inject(feed.FeedPostFragment target);
    void inject(de.lorletec.core.jobs.media.ReportMediaJob target);
    void inject(GetPhotomissionEventListJob target);
    void inject(de.lorletec.core.jobs.conversation.GetConversationsJob target);
    void inject(nutrition.MealDetailFragment target);
    void inject(GetActivityByIdJob target);
    void inject(de.lorletec.ui.dialog.RatingDialog target);
    void inject(MapActivity target);
    void inject(de.lorletec.core.jobs.project.GetProjectProgressJob target);
    void inject(de.lorletec.core.jobs.music.GetMusicJob target);
    void inject(community.CommunityPostFragment target);
    void inject(photos.PhotoDetailFragment target);
    void inject(payments.PaymentMethodsFragment target);
    void inject(ProfileActivitiesAdapter target);
    void inject(de.lorletec.core.jobs.livestreams.GetLivestreamsJob target);
    void inject(challenges.ChallengeDetailFragment target);
    void inject(de.lorletec.ui.profile.edit.membership.MembershipCancelFragment target);
    void inject(ReportActivityJob target);
    void inject(GetPoiMembersJob target);
    void inject(EditGoalsFragment target);
    void inject(de.lorletec.core.jobs.ai.AiGenerationJob target);
    void inject(payments.InvoicesFragment target);
    void inject(de.lorletec.core.integrations.SyncIntegrationJob target);
    void inject(WOYMDetailActivity target);
    void inject(de.lorletec.core.jobs.user.UpdateUserJob target);
    void inject(bookmarks.BookmarksFragment target);
    void inject(de.lorletec.ui.notifications.NotificationsFragment target);
    void inject(GetNotificationSettingsJob target);
    void inject(gym.GymOffersFragment target);
    void inject(ChatActivity target);
    void inject(feed.FeedCommentsFragment target);
    void inject(de.lorletec.core.jobs.offers.GetOffersJob target);
    void inject(GetProfessionalProfilesListJob target);
    void inject(BodycheckDetailActivity target);
    void inject(de.lorletec.core.jobs.auth.RefreshTokenJob target);
    /**
     * RegisterDeviceForPNsJob and de.lorletec.core.jobs.device.RegisterDeviceJob are different
     * types from different packages. Each has its own overload, and neither stands in for the
     * other at a call site.
     */
    void inject(RegisterDeviceForPNsJob target);
    void inject(de.lorletec.core.jobs.activity.HideActivityJob target);
    void inject(EditProfileActivity target);
    void inject(GymDetailsActivity target);
    void inject(de.lorletec.ui.profile.edit.membership.MembershipPauseFragment target);
    void inject(de.lorletec.core.jobs.news.LikeNewsJob target);
    void inject(settings.ProfileSettingsFragment target);
    void inject(de.lorletec.core.jobs.conversation.SendMessageJob target);
    void inject(de.lorletec.core.jobs.poi.GetPoiMediaJob target);
    void inject(de.lorletec.core.jobs.course.GetCoursesJob target);
    void inject(community.CommunityGroupsFragment target);
    void inject(PoiCheckoutWorkerJob target);
    void inject(de.lorletec.core.jobs.vacations.GetVacationByIdJob target);
    void inject(settings.DeviceSettingsFragment target);
    void inject(UploadCoverJob target);
    /**
     * NotificationActionsBroadcast is a target like the screens and jobs. Its overload is chosen
     * by the declared type of the argument in the same way.
     */
    void inject(NotificationActionsBroadcast target);
    void inject(plans.PlanSelectionFragment target);
    void inject(de.lorletec.core.jobs.auth.ChangePasswordJob target);
    void inject(de.lorletec.ui.profile.multimember.MultimemberFragment target);
    void inject(de.lorletec.core.jobs.vacations.GetVacationReasonsJob target);
    void inject(de.lorletec.core.jobs.poi.GetPoiTrainersJob target);
    void inject(de.lorletec.api.job.PoiCheckInJob target);
    void inject(LivestreamsUsersAdapter target);
    void inject(RegisterActivity target);
    void inject(de.lorletec.ui.dialog.DateSelectDialog target);
    void inject(FullScreenPlayerActivity target);
    void inject(de.lorletec.ui.messages.MessagesFragment target);
    void inject(de.lorletec.core.jobs.poi.GetPoiCoursesJob target);
    void inject(MultiSelectListDialog target);
    void inject(de.lorletec.core.jobs.vacations.CancelVacationJob target);
    void inject(de.lorletec.core.jobs.course.BookCourseJob target);
    void inject(TrainingSummaryFragment target);
    void inject(de.lorletec.core.jobs.event.JoinEventJob target);
    void inject(de.lorletec.core.jobs.conversation.AddConversationMembersJob target);
    void inject(progress.ProgressFragment target);
    void inject(tutorials.TutorialFragment target);
    void inject(MediasActivity target);
    void inject(de.lorletec.core.jobs.ai.AiExerciseVariantsJob target);
    void inject(GetPoiListGeneralJob target);
    void inject(GetExerciseJob target);
    void inject(de.lorletec.ui.auth.fragment.RegisterDetailsFragment target);
    void inject(MemberSelectionAdapter target);
    void inject(de.lorletec.ui.dialog.ReportDialog target);
    void inject(HomeFeedFragment target);
    void inject(de.lorletec.core.jobs.poi.GetPoiRatingsJob target);
    void inject(GetProfileBadgesJob target);
    void inject(CalculateActivity target);
    /**
     * ProfilesActivity and ProfileActivity differ by one letter but are separate types with
     * separate overloads. Mixing them up at a call site shows as a compile error rather than as a
     * silent binding to the wrong overload, unless one class extends the other.
     */
    void inject(ProfilesActivity target);
    void inject(de.lorletec.core.jobs.poi.RatePoiJob target);
    void inject(de.lorletec.core.integrations.GetIntegrationStatusJob target);
    void inject(PlaylistsDetailsActivity target);
    void inject(PhotosActivity target);
    void inject(courses.CourseBookingFragment target);
    void inject(booking.BookingConfirmFragment target);
    void inject(de.lorletec.core.jobs.conversation.CreateConversationJob target);
    void inject(de.lorletec.core.jobs.profile.UpdateMembershipJob target);
    void inject(RedeemVoucherJob target);
    void inject(LivestreamsFilterActivity target);
    void inject(de.lorletec.ui.home.blocks.ai.AiWorkoutFragment target);
    void inject(qrcode.QrCodeFragment target);
    void inject(de.lorletec.ui.home.training.TrainingHistoryFragment target);
    void inject(de.lorletec.ui.professionals.ProfessionalsFragment target);
    void inject(de.lorletec.core.jobs.advert.GetAdvertsJob target);
    void inject(de.lorletec.ui.messages.GroupCreateFragment target);
    void inject(locker.LockerFragment target);
    void inject(RoutineCategoryDetailActivity target);
    void inject(de.lorletec.ui.profile.edit.training.TrainingGoalFragment target);
    void inject(CourseDetailsActivity target);
    void inject(de.lorletec.ui.profile.edit.EditPrivacyFragment target);
    void inject(VideoChat target);
    void inject(de.lorletec.core.jobs.activity.AddActivityCommentJob target);
    void inject(de.lorletec.core.jobs.activity.PinActivityJob target);
    void inject(nutrition.RecipeFragment target);
    void inject(de.lorletec.ui.home.HomeBlocksFragment target);
    void inject(de.lorletec.core.jobs.media.GetMediaJob target);
    void inject(RateProfileJob target);
    void inject(RoutinePostDetailActivity target);
    void inject(GetNewsByIdJob target);
    void inject(de.lorletec.core.integrations.GetIntegrationsJob target);
    void inject(workouts.WorkoutPlayerFragment target);
    void inject(ProfileActivity target);
    void inject(de.lorletec.core.jobs.routines.UpdateRoutineJob target);
    void inject(de.lorletec.core.jobs.profile.ExportProfileDataJob target);
    void inject(de.lorletec.ui.professionals.ProfessionalDetailFragment target);
    void inject(de.lorletec.ui.home.HomeCoursesFragment target);
    void inject(MagazineDetailsActivity target);
    void inject(de.lorletec.core.jobs.poi.GetPoiCheckinsJob target);
    void inject(de.lorletec.core.jobs.profile.stream.RefreshProfileStreamJob target);
    void inject(de.lorletec.core.jobs.media.DeleteMediaJob target);
    void inject(UpdateBodyDataJob target);
    void inject(de.lorletec.core.integrations.DisconnectIntegrationJob target);
    void inject(contracts.ContractFragment target);
    void inject(de.lorletec.core.jobs.vacations.UpdateVacationJob target);
    void inject(de.lorletec.core.jobs.conversation.MuteConversationJob target);
    void inject(settings.AppSettingsFragment target);
    void inject(GetFamilyMembersJob target);
    void inject(TrainingSessionFragment target);
    /**
     * MainActivity binds here only through a variable of type MainActivity or of a subtype without
     * its own overload. A reference held in a broader Android type needs a cast to reach this
     * line.
     */
    void inject(MainActivity target);
    /**
     * SendBeaconDataWorkerJob has its own overload, separate from SendBeaconDataJob. A call with
     * an exact-typed variable of either class stays on its own line regardless of how the two
     * classes relate.
     */
    void inject(SendBeaconDataWorkerJob target);
    void inject(de.lorletec.core.jobs.category.GetCategoryItemsJob target);
    void inject(de.lorletec.core.jobs.routines.LikeRoutineJob target);
    void inject(news.NewsCategoryFragment target);
    void inject(de.lorletec.core.jobs.conversation.GetMessagesJob target);
    void inject(de.lorletec.ui.profile.edit.EditPhotosFragment target);
    void inject(SearchFilterActivity target);
    void inject(de.lorletec.core.jobs.profile.UpdateProfileTagsJob target);
    void inject(SearchAdapter target);
    void inject(de.lorletec.core.jobs.profile.stream.GetProfileStreamJob target);
    void inject(de.lorletec.core.jobs.activity.GetActivityCommentsJob target);
    void inject(de.lorletec.core.jobs.profile.GetFollowingJob target);
    void inject(de.lorletec.core.jobs.device.UnregisterDeviceJob target);
    void inject(de.lorletec.core.jobs.activity.GetActivityFeedJob target);
    void inject(de.lorletec.core.jobs.conversation.GetUnreadCountJob target);
    void inject(CompleteProfileActivity target);
    void inject(de.lorletec.ui.auth.fragment.RegisterPoiFragment target);
    void inject(referral.ReferralFragment target);
    void inject(community.CommunitySearchFragment target);
    /**
     * GetEventsJob is the last listed target. New overloads may be added anywhere, since position
     * has no effect on resolution.
     */
    void inject(de.lorletec.core.jobs.event.GetEventsJob target);

    /**
     * A nested interface in an interface is implicitly public and static. Callers reach it as
     * AppComponent.Factory without an existing component. It is the only way this file declares
     * to obtain an AppComponent.
     */
    interface Factory {
        /**
         * Context, Lifecycle and Resources are unrelated types, and they are imported for this
         * signature alone. Passing arguments in the wrong order is therefore caught by the
         * compiler rather than at run time. The method declares AppComponent as its return type,
         * and nothing in this signature fixes whether repeated calls return the same instance. A
         * caller that needs one shared component should keep the object it gets back.
         */
        AppComponent create(Context context, Lifecycle lifecycle, Resources resources);
    }
}
