package scripts.campaign;

import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventCreator;

/**
 * Makes the lab technician's offer for each bar visit.
 */
public class prvLabsBarEventCreator extends BaseBarEventCreator {

	@Override
	public PortsideBarEvent createBarEvent() {
		return new prvLabsBarEvent();
	}
}
