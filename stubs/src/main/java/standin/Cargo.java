// Stand-in for the host game's cargo: credits, stacks of goods (a unit of goods takes a unit of space) and mothballed ships.
package standin;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.util.MutableValue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Keeps credits, item stacks merged by type and data, and mothballed ships; adding a non-positive
 * quantity does nothing, a stack is dropped once removal takes its size to zero, and only
 * commodities count against capacity here.
 */
public class Cargo implements CargoAPI {

    private final MutableValue credits = new MutableValue(0f);
    private final List<CargoStack> stacks = new ArrayList<>();
    private final FleetData mothballedShips = new FleetData();
    public float capacity;

    public MutableValue getCredits() {
        return credits;
    }

    /** Capacity less the commodities held. */
    public float getSpaceLeft() {
        float used = 0f;
        for (CargoStack stack : stacks) if (stack.isCommodityStack()) used += stack.size;
        return capacity - used;
    }

    public FleetData getMothballedShips() {
        return mothballedShips;
    }

    public List<CargoStackAPI> getStacksCopy() {
        return new ArrayList<>(stacks);
    }

    private CargoStack find(CargoItemType type, Object data) {
        for (CargoStack stack : stacks) if (stack.getType() == type && Objects.equals(stack.getData(), data)) return stack;
        return null;
    }

    public float getCommodityQuantity(String commodityId) {
        CargoStack stack = find(CargoItemType.RESOURCES, commodityId);
        return stack == null ? 0f : stack.size;
    }

    public void addItems(CargoItemType type, Object data, float quantity) {
        if (quantity <= 0f) return;
        CargoStack stack = find(type, data);
        if (stack == null) stacks.add(new CargoStack(this, type, data, quantity));
        else stack.size += quantity;
    }

    public void removeItems(CargoItemType type, Object data, float quantity) {
        CargoStack stack = find(type, data);
        if (stack == null) return;
        stack.size -= quantity;
        if (stack.size <= 0f) stacks.remove(stack);
    }

    public void removeStack(CargoStackAPI stack) {
        stacks.remove(stack);
    }

    public void addCommodity(String commodityId, float quantity) {
        addItems(CargoItemType.RESOURCES, commodityId, quantity);
    }

    public void addWeapons(String weaponId, int count) {
        addItems(CargoItemType.WEAPONS, weaponId, count);
    }

    public void addSpecial(SpecialItemData data, float quantity) {
        addItems(CargoItemType.SPECIAL, data, quantity);
    }

    /** By kind of item, then by name. */
    public void sort() {
        stacks.sort(Comparator.comparing(CargoStack::getType).thenComparing(CargoStack::getDisplayName));
    }
}
