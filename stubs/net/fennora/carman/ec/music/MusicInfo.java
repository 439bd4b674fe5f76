/* Stand-in for the EC car-connection SDK's music info, which no registry here serves. */
package net.fennora.carman.ec.music;

public class MusicInfo {
    private final String title;
    private final String singer;
    private final String sources;

    public MusicInfo(String title, String singer, String sources) {
        this.title = title;
        this.singer = singer;
        this.sources = sources;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    /** The package of the app that plays it. */
    public String getSources() {
        return sources;
    }
}
