-- The data elements hold no rows until components are saved.
USE dataelements;
