/*
 * Declares two greenDAO entities and generates Java classes for them into the directory given as
 * the first argument. main builds a Schema, adds each entity with an autoincrement id and its
 * columns, creates the output directory, and then hands the schema to DaoGenerator.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/** The schema of the app's two tables; build-res.sh runs it to generate DaoMaster, DaoSession, the beans and DAOs. */
public class BeanSchema {
    public static void main(String[] args) throws Exception {
        // Schema version 1; the second argument is the package the generated classes are written
        // under.
        Schema schema = new Schema(1, "com.zenmeza.ycbabydraw.Bean");

        Entity range = schema.addEntity("RangeBean");
        range.addIdProperty().autoincrement();
        range.addStringProperty("rangeName");
        // notNull int columns must always hold a value, while the string columns may stay null.
        range.addIntProperty("sortNum").notNull();
        range.addStringProperty("rangeID");
        range.addIntProperty("color").notNull();

        Entity photo = schema.addEntity("DrawPhotoBean");
        photo.addIdProperty().autoincrement();
        photo.addStringProperty("drawPhotoID");
        photo.addStringProperty("title");
        photo.addStringProperty("rangeName");
        photo.addStringProperty("imgPath");
        photo.addStringProperty("remark");
        photo.addStringProperty("date");
        photo.addStringProperty("time");
        photo.addIntProperty("state").notNull();

        // args[0] is required: with no argument, main throws an index error before anything is
        // written.
        new java.io.File(args[0]).mkdirs();
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
