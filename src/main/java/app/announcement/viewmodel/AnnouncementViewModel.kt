/*
 * Passes the repository contract to RepositoryHolder and declares no members of its own.
 */
package app.announcement.viewmodel

import app.announcement.data.AnnouncementRepositoryContract
import base.platform.RepositoryHolder

class AnnouncementViewModel(repository: AnnouncementRepositoryContract) :
    RepositoryHolder<AnnouncementRepositoryContract>(repository)
