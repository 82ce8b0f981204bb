package scripts.campaign;

import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventCreator;

/**
 * Makes the station blueprint offer for each bar visit.
 */
public class prvRusterStationBarEventCreator extends BaseBarEventCreator {

  @Override
  public PortsideBarEvent createBarEvent() {
    return new prvRusterStationBarEvent();
  }
}
