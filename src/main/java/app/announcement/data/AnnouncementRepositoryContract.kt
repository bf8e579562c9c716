/*
 * Declares the four suspend calls the announcement feature uses to load home sections, the
 * announcement and estimate data, each wrapped in a Result. The estimate calls accept null
 * coordinates, while getAnnouncement requires both.
 */
package app.announcement.data

import app.announcement.model.AnnouncementResponse as Announcement
import app.announcement.model.EstimateCost
import app.announcement.model.EstimateStatus
import app.delivery.model.HomeSections
import base.platform.Repository
import com.zenronix.zenronix.utils.Result

interface AnnouncementRepositoryContract : Repository {
    suspend fun getHomeSections(): Result<List<HomeSections>>
    suspend fun getAnnouncement(latitude: Double, longitude: Double): Result<Announcement>
    suspend fun getEstimateStatus(latitude: Double?, longitude: Double?): Result<EstimateStatus>
    suspend fun getEstimateCost(latitude: Double?, longitude: Double?): Result<EstimateCost>

}
