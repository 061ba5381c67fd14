/*
 * Holds the same set of news switches twice, once for the home screen and once for the news list,
 * each as a Section of plain public booleans.
 */
package config;

/** The server's choice of news shown at home and in the news list. */
public class NewsConfiguration {
    public Section home;
    public Section news;

    public static class Section {
        public boolean appsProjectNews;
        public boolean subSubProjectNews;
        public boolean locationNews;
        public boolean videoTutorials;
        public boolean videoTutorialsFN;
        public boolean companyFitness;
        public boolean companyFitnessFN;
        public boolean departmentsNews;
    }
}
