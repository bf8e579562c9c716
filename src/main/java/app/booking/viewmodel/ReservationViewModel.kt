/*
 * Only passes the services repository to RepositoryHolder and adds no members.
 */
package app.booking.viewmodel

import app.maintenance.data.repository.ServicesRepository
import base.platform.RepositoryHolder

class ReservationViewModel(repository: ServicesRepository):

    RepositoryHolder<ServicesRepository>(repository){


}
