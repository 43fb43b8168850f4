package mobi.obreto.gsp.chat.model;

import com.dallenor.core.entity.group.LiveRoomEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms of one country.
 */
public class GroupInfo {
    public String country;
    public List<LiveRoomEntity> groups = new ArrayList<>();
}
