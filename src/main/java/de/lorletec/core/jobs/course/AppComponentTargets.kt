// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.course

/**
 * Empty final classes with only their implicit no-argument constructors.
 */
class BookCourseJob
class CancelCourseBookingJob
class GetCourseScheduleJob
class GetCoursesJob
