/*
 * A plain holder for one related profile (_id, username, media), each field public and null until
 * it is set.
 */
package users;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

public class TrainTogetherProfile {
    public String _id;
    public String username;
    public MediaContainerSimple media;
}
